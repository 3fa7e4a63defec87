/*
 * Application subclass that sets up shared services once per process and exposes them to the rest
 * of the app. attachBaseContext installs MultiDex first. onCreate then sets up the notification
 * helper on Android 8.0 and later, initialises the networking library, builds the Room database,
 * opens TinyDB and starts OneSignal. It publishes itself through INSTANCE as its last step. The
 * static postNotification builds and posts a local notification whose tap opens the given intent.
 */
package jaldanex.sms.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;

import com.androidnetworking.AndroidNetworking;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import jaldanex.sms.R;
import jaldanex.sms.db.AppDatabase;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.onesignal.NotificationUtils;

public class MyApplication extends MultiDexApplication {
    /**
     * FLAG_UPDATE_CURRENT makes a PendingIntent with the same request code reuse the existing one
     * and replace its extras, so a repeated notifyID carries the newest intent data.
     */
    private static int FLAG_NOTIFICATION = PendingIntent.FLAG_UPDATE_CURRENT;
    /**
     * Stays null until onCreate has finished, so getInstance() returns null before that.
     */
    public static MyApplication INSTANCE;
    private AppDatabase database;
    private TinyDB db;
    private NotificationUtils mNotificationUtils;
    /**
     * Starts empty and is filled only when OneSignal reports a user id, which may come later than
     * onCreate returns.
     */
    private String oneSignalId = "";

    private static class NotificationID {
        private static final AtomicInteger counter = new AtomicInteger(0);

        /**
         * The counter starts at 0, so successive calls return 1, 2, 3 and so on; AtomicInteger
         * keeps values distinct across threads.
         */
        public static int getID() {
            return counter.incrementAndGet();
        }
    }

    public static MyApplication getInstance() {
        return INSTANCE;
    }

    public AppDatabase getDB() {
        return this.database;
    }

    /**
     * mNotificationUtils is created only on API 26 and above; any exception is printed and
     * swallowed, so on failure or on older versions the field stays null.
     */
    private void initAndroidOreo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                this.mNotificationUtils = new NotificationUtils(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run before any class in a secondary dex file is loaded, so it sits in
        // attachBaseContext, ahead of onCreate.
        MultiDex.install(this);
    }

    public String getOneSignalId() {
        return this.oneSignalId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAndroidOreo();
        AndroidNetworking.initialize(getApplicationContext());
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes without a migration, so stored rows are lost on such an upgrade.
        this.database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "DATABASE_NAME_21072017").fallbackToDestructiveMigration().build();
        this.db = new TinyDB(this);
        // Location prompting is off, notifications that arrive while the app is in front are still
        // shown in the tray, and the device unsubscribes when the user turns notifications off.
        OneSignal.startInit(this).autoPromptLocation(false).setNotificationReceivedHandler(new ExampleNotificationReceivedHandler()).setNotificationOpenedHandler(new ExampleNotificationOpenedHandler()).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                MyApplication.this.oneSignalId = userId;
            }
        });
        // Set last, so code reached through getInstance() can rely on the database and TinyDB
        // already being built.
        INSTANCE = this;
    }

    /**
     * Does nothing for a null or empty message. notifyID is both the PendingIntent request code
     * and the notification id, so posting again with the same id replaces the earlier notification
     * and its tap intent.
     */
    protected static void postNotification(Intent intent, Context context, String messageBody, int notifyID, Date requestDate) {
        if (!TextUtils.isEmpty(messageBody)) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Blue light, blinking 500 ms on and 500 ms off.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "my_channel_jaldanex").setSmallIcon(R.drawable.ic_stat_name).setContentTitle(context.getText(R.string.app_name)).setContentText(messageBody).setContentIntent(PendingIntent.getActivity(context, notifyID, intent, FLAG_NOTIFICATION)).setAutoCancel(true).setLights(Color.BLUE, 500, 500);
            // Only the default sound is applied; the light and auto-cancel settings above stay as
            // configured.
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            notificationManager.notify(notifyID, notificationBuilder.build());
        }
    }

    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        private ExampleNotificationOpenedHandler() {
        }

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
        }
    }

    private class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
        private ExampleNotificationReceivedHandler() {
        }

        @Override
        public void notificationReceived(OSNotification notification) {
        }
    }
}
