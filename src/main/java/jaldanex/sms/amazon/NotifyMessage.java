/*
 * Serializable holder for one notification, carrying its message text, notify date, a starting log
 * id and a count of pending SMS. Every setter stores its value as given with no checks, and each
 * getter returns the stored value unchanged.
 */
package jaldanex.sms.amazon;

import java.io.Serializable;

@Deprecated
public class NotifyMessage implements Serializable {

    private String Message;
    private String NotifyDate;
    private long StartLogId;
    private int PendingSMS;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getNotifyDate() {
        return NotifyDate;
    }

    public void setNotifyDate(String notifyDate) {
        NotifyDate = notifyDate;
    }

    public long getStartLogId() {
        return StartLogId;
    }

    public void setStartLogId(long startLogId) {
        StartLogId = startLogId;
    }

    public int getPendingSMS() {
        return PendingSMS;
    }

    public void setPendingSMS(int pendingSMS) {
        PendingSMS = pendingSMS;
    }
}
