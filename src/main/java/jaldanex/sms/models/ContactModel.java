/*
 * A Serializable bean for one contact, holding ids, name, email, mobile, a carrier string, a note,
 * source and location data, several status flags, a form id, a list of custom fields and three
 * flags that start false. Every accessor stores or returns its field unchanged, with no checks.
 * ContactCustomFieldModel is Serializable and the list is an ArrayList, so a whole contact, custom
 * fields included, can be serialized.
 */
package jaldanex.sms.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactModel implements Serializable {
    private long ContactId;
    private long UserId;
    private long ContactGroupId;
    private String ContactName;
    private String Email;
    private String Mobile;
    /**
     * Held as free text. It is not tied to the int codes in the Carrier class, and nothing here
     * converts between the two.
     */
    private String Carrier;
    private String Note;
    private String CreateDate;
    private long CreateFromSourceId;
    private String CreateFromSource;
    private String IP;
    private String Location;
    private boolean Unsubscribe;
    private boolean Active;
    private boolean SuppressionMail;
    /**
     * The accessors for IsDelete are isDelete and setDelete, and those for IsVerified are
     * isVerified and setVerified, so under JavaBeans naming their properties are delete and
     * verified.
     */
    private boolean IsDelete;
    private boolean IsVerified;
    private int FormId;
    private ArrayList<ContactCustomFieldModel> CustomFields;
    /**
     * These three flags are not transient, so they are serialized with the contact data. isSend
     * and isSuccess are set to false explicitly, which is the value Java would give them anyway.
     */
    private boolean isSelected;
    private boolean isSend = false;
    private boolean isSuccess = false;

    /**
     * Fixed key strings equal to the constant names; this class never reads them.
     */
    public static final String CONTACT_MODEL = "CONTACT_MODEL";
    public static final String LIST_CONTACT_MODEL = "LIST_CONTACT_MODEL";
    public static final String IS_FROM_NOTIFY = "IS_FROM_NOTIFY";

    public ContactModel() {
    }

    public long getContactId() {
        return ContactId;
    }

    public void setContactId(long contactId) {
        ContactId = contactId;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public long getContactGroupId() {
        return ContactGroupId;
    }

    public void setContactGroupId(long contactGroupId) {
        ContactGroupId = contactGroupId;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCarrier() {
        return Carrier;
    }

    public void setCarrier(String carrier) {
        Carrier = carrier;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public long getCreateFromSourceId() {
        return CreateFromSourceId;
    }

    public void setCreateFromSourceId(long createFromSourceId) {
        CreateFromSourceId = createFromSourceId;
    }

    public String getCreateFromSource() {
        return CreateFromSource;
    }

    public void setCreateFromSource(String createFromSource) {
        CreateFromSource = createFromSource;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public boolean isUnsubscribe() {
        return Unsubscribe;
    }

    public void setUnsubscribe(boolean unsubscribe) {
        Unsubscribe = unsubscribe;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    public boolean isSuppressionMail() {
        return SuppressionMail;
    }

    public void setSuppressionMail(boolean suppressionMail) {
        SuppressionMail = suppressionMail;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setDelete(boolean delete) {
        IsDelete = delete;
    }

    public boolean isVerified() {
        return IsVerified;
    }

    public void setVerified(boolean verified) {
        IsVerified = verified;
    }

    public int getFormId() {
        return FormId;
    }

    public void setFormId(int formId) {
        FormId = formId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * contact. It is null until setCustomFields is called.
     */
    public ArrayList<ContactCustomFieldModel> getCustomFields() {
        return CustomFields;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are seen here.
     */
    public void setCustomFields(ArrayList<ContactCustomFieldModel> customFields) {
        CustomFields = customFields;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
