/*
 * A plain holder for one sent SMS entry: message text, send date, mobile number and type id, all
 * strings with plain accessors. It does not implement Serializable.
 */
package jaldanex.sms.models;

public class SmsSentModel {
    private String SMSMessage;
    private String SendDate;
    private String Mobile;
    /**
     * The type id is held as a String, not as an int code.
     */
    private String SMSTypeId;

    public SmsSentModel() {
    }

    public String getSMSMessage() {
        return SMSMessage;
    }

    public void setSMSMessage(String SMSMessage) {
        this.SMSMessage = SMSMessage;
    }

    public String getSendDate() {
        return SendDate;
    }

    public void setSendDate(String sendDate) {
        SendDate = sendDate;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getSMSTypeId() {
        return SMSTypeId;
    }

    public void setSMSTypeId(String SMSTypeId) {
        this.SMSTypeId = SMSTypeId;
    }
}
