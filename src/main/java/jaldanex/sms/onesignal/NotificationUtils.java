package jaldanex.sms.onesignal;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

/**
 * Wraps a Context to set up the app's notification channel and build notifications for it. The
 * constructor calls createChannels, which uses API 26 channel classes, so this must only be
 * constructed on API 26 or higher.
 */
public class NotificationUtils extends ContextWrapper {

    private NotificationManager mManager;
    public static final String ANDROID_CHANNEL_ID = "jaldanex.notify.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "JALDANEX";

    public NotificationUtils(Context base) {
        super(base);

        // create android channel
        createChannels();
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createChannels() {

        // create android channel
        NotificationChannelGroup androidChannelGroup = new NotificationChannelGroup("group_id_304", "InfuSMS");
        getManager().createNotificationChannelGroup(androidChannelGroup);
        // Once a channel with this ID exists on a device, the app can no longer change its
        // importance, lights or vibration. Edits here reach only devices where the channel is new.
        NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);
        // Sets whether notification posted to this channel should vibrate.
        androidChannel.enableVibration(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel.setLightColor(Color.GREEN);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Sets whether notifications posted to this channel can appear as badges
        androidChannel.setShowBadge(true);
        getManager().createNotificationChannel(androidChannel);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getAndroidChannelNotification(Context context,
                                                              String title, String body) {
        // The channel must exist before this is posted, and the constructor creates it.
        // Auto-cancel removes the notification when it is tapped.
        return new Notification.Builder(context, ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(android.R.drawable
                        .stat_notify_more)
                .setAutoCancel(true);
    }

    public NotificationManager getManager() {
        // Looked up once and cached for later calls.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void deleteNotificationChannel(String channelID) {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Recreating a deleted channel with the same ID restores its earlier user settings.
        notificationManager.deleteNotificationChannel(channelID);
    }
}
