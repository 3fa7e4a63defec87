/*
 * Carries the fields of one push notification. Gson fills it from the push's "a" object by
 * matching JSON keys to these field names, and OnesignalNotificationExtender then reads it to
 * choose an action. Only message is filled afterwards, from the push's alert text. The class is
 * Serializable, but the extender copies the contact fields into a ContactModel instead of passing
 * this object on.
 */
package jaldanex.sms.onesignal;

import java.io.Serializable;

public class NotifyMessage implements Serializable {
    private String sessionGUID;
    private String carrier;
    /**
     * In an automatic send this becomes the log id of the single local log row, and it is the key
     * for the duplicate check.
     */
    private long startLogId;
    /*
     * Type:
     * 0: auto send
     * 1: receive message
     * 2: amazon
     * */
    private String date;
    /**
     * processMessage switches on this value; a value outside 0, 1 and 2 matches no case, so
     * nothing happens.
     */
    private int notifyType;
    private String mobileNumber;
    /**
     * Matters only when notifyType is 0: true stores one message locally, false downloads the
     * session's whole list of logs.
     */
    private boolean isAuto;
    /**
     * The "a" object does not supply this field; onNotificationProcessing overwrites it with the
     * push's alert text, or with "" when there is none.
     */
    private String message;
    private long contactId;
    private String contactName;
    private long contactGroupId;
    private String email;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getStartLogId() {
        return startLogId;
    }

    public void setStartLogId(long startLogId) {
        this.startLogId = startLogId;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public String getSessionGUID() {
        return sessionGUID;
    }

    public void setSessionGUID(String sessionGUID) {
        this.sessionGUID = sessionGUID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public long getContactGroupId() {
        return contactGroupId;
    }

    public void setContactGroupId(long contactGroupId) {
        this.contactGroupId = contactGroupId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
