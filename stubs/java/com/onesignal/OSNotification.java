// Stand-in for the OneSignal SDK's OSNotification: a small replacement written for this app.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
