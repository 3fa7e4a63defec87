// Stand-in for the OneSignal SDK's NotificationExtenderService: a small replacement written for this app.
// A push arrives when the service is started with the raw push JSON in the extra EXTRA_JSON_PAYLOAD.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class NotificationExtenderService extends Service {
    public static final String EXTRA_JSON_PAYLOAD = "json_payload";

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String raw = intent.getStringExtra(EXTRA_JSON_PAYLOAD);
        if (raw != null) {
            OSNotificationPayload payload = new OSNotificationPayload();
            payload.rawPayload = raw;
            OSNotificationReceivedResult result = new OSNotificationReceivedResult();
            result.payload = payload;
            if (!onNotificationProcessing(result)) {
                OSNotification notification = new OSNotification();
                notification.payload = payload;
                OneSignal.notificationReceived(notification);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
