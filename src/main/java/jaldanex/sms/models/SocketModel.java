/*
 * A Serializable bean with a message string, a long start log id, a date string and a session id
 * string, each with a plain getter and setter. It declares no constructor, so Java supplies the
 * default one and every field starts null or zero.
 */
package jaldanex.sms.models;

import java.io.Serializable;

public class SocketModel implements Serializable {
    private String message;
    private long startLogId;
    private String date;
    private String sessionGUID;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getStartLogId() {
        return startLogId;
    }

    public void setStartLogId(long startLogId) {
        this.startLogId = startLogId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSessionGUID() {
        return sessionGUID;
    }

    public void setSessionGUID(String sessionGUID) {
        this.sessionGUID = sessionGUID;
    }
}
