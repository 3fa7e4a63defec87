/*
 * Holds one SMS log row that Room stores as a table and Gson fills from server JSON, both keyed by
 * the field names. The flags trace a row through sending: isSend marks an attempt, isSuccess its
 * outcome, isResend queues the row again for a resend run, and isUpdateToServer tracks reporting.
 * The DAO picks rows by combinations of these flags.
 */
package jaldanex.sms.db;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One scheduled SMS. Field names are both the Room columns and the JSON names the server sends.
 */
@Entity
public class UserGatewaySentLogModel {
    private int Type;
    @PrimaryKey
    private long LogId;
    private long ContactId;
    private String ContactName;
    private String MobileNumber;
    private String Message;
    private int MessageNumber;
    private String MobileCarrier;
    /**
     * Room stores booleans as 0 or 1, which is why DAO queries can compare these columns with
     * integer literals.
     */
    private boolean isUpdateToServer;
    /**
     * The DAO reads this through SQLite's julianday, so it must be date text SQLite can parse;
     * otherwise julianday yields NULL and the row matches no age query.
     */
    private String InsertDate;
    private boolean isResend;
    private boolean isSend;
    private boolean isSuccess;
    // The server's own "already sent" flag; read by Gson, not stored by Room.
    @Ignore
    private boolean IsSent;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public long getLogId() {
        return LogId;
    }

    public void setLogId(long logId) {
        LogId = logId;
    }

    public long getContactId() {
        return ContactId;
    }

    public void setContactId(long contactId) {
        ContactId = contactId;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getMessageNumber() {
        return MessageNumber;
    }

    public void setMessageNumber(int messageNumber) {
        MessageNumber = messageNumber;
    }

    public String getMobileCarrier() {
        return MobileCarrier;
    }

    public void setMobileCarrier(String mobileCarrier) {
        MobileCarrier = mobileCarrier;
    }

    public boolean isUpdateToServer() {
        return isUpdateToServer;
    }

    public void setUpdateToServer(boolean updateToServer) {
        isUpdateToServer = updateToServer;
    }

    public String getInsertDate() {
        return InsertDate;
    }

    public void setInsertDate(String insertDate) {
        InsertDate = insertDate;
    }

    public boolean isResend() {
        return isResend;
    }

    public void setResend(boolean resend) {
        isResend = resend;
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

    /**
     * There is no setter; Gson writes the field directly by reflection.
     */
    public boolean isSent() {
        return IsSent;
    }
}
