// Stand-in for Fast Android Networking's ANError: a small replacement written for this app.
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(cause == null ? errorDetail : errorDetail + ": " + cause.getMessage(), cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    /** HTTP status, 0 when there was no response. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    /** "connectionError", "parseError" or "responseFromServerError". */
    public String getErrorDetail() {
        return errorDetail;
    }
}
