// Stand-in for the OneSignal SDK's OSNotificationOpenResult: a small replacement written for this app.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotificationPayload payload;
}
