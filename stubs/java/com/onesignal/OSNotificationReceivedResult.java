// Stand-in for the OneSignal SDK's OSNotificationReceivedResult: a small replacement written for this app.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
