/*
 * A Serializable bean for a contact group, holding ids, a name, a description, a creation date
 * kept as a string, an active flag, two contact counts and a campaign id. Each field has a plain
 * getter and setter with no checks. The no-argument constructor leaves the numbers at zero, the
 * flag false and the strings null.
 */
package jaldanex.sms.models;

import java.io.Serializable;

public class ContactGroupModel implements Serializable {
    private long ContactGroupId;
    private String ContactGroupName;
    private String Description;
    private long UserId;
    private String CreateDate;
    private boolean Active;
    /**
     * ContactCount and TotalContactCount are set independently, and nothing in this class keeps
     * one at or below the other.
     */
    private int ContactCount;
    private int TotalContactCount;
    /**
     * This id is an int while the other ids are long, so values above Integer.MAX_VALUE can't be
     * held.
     */
    private int CampaignId;
    /**
     * Fixed key strings, each equal to its constant's own name; this class never reads them.
     */
    public static final String CONTACT_GROUP_MODEL = "CONTACT_GROUP_MODEL";
    public static final String CONTACT_GROUP_MODEL_LIST = "CONTACT_GROUP_MODEL_LIST";

    public ContactGroupModel() {
    }

    public long getContactGroupId() {
        return ContactGroupId;
    }

    public void setContactGroupId(long contactGroupId) {
        ContactGroupId = contactGroupId;
    }

    public String getContactGroupName() {
        return ContactGroupName;
    }

    public void setContactGroupName(String contactGroupName) {
        ContactGroupName = contactGroupName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }

    public int getContactCount() {
        return ContactCount;
    }

    public void setContactCount(int contactCount) {
        ContactCount = contactCount;
    }

    public int getTotalContactCount() {
        return TotalContactCount;
    }

    public void setTotalContactCount(int totalContactCount) {
        TotalContactCount = totalContactCount;
    }

    public int getCampaignId() {
        return CampaignId;
    }

    public void setCampaignId(int campaignId) {
        CampaignId = campaignId;
    }
}
