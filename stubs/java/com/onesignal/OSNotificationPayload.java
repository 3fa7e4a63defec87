// Stand-in for the OneSignal SDK's OSNotificationPayload: a small replacement written for this app.
package com.onesignal;

public class OSNotificationPayload {
    public String rawPayload;
}
