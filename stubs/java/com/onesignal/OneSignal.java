// Stand-in for the OneSignal SDK: a small replacement written for this app. No push server is reached:
// the player id is a device-local UUID kept in SharedPreferences, and a push arrives by starting the
// app's NotificationExtenderService with the payload. Nothing is displayed by this stand-in.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class OneSignal {
    private static Context appContext;
    private static NotificationReceivedHandler receivedHandler;
    private static boolean initDone;
    private static boolean subscriptionOff;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static void idsAvailable(final IdsAvailableHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.idsAvailable(playerId(), null);
            }
        });
    }

    private static synchronized String playerId() {
        SharedPreferences prefs = appContext.getSharedPreferences("onesignal_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("player_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("player_id", id).apply();
        }
        return id;
    }

    public static void setSubscription(boolean enable) {
        subscriptionOff = !enable;
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        // Here subscribed only means init() has run and setSubscription(false) has not been called
        // since; the SDK also needs a push token and notification permission.
        return new OSPermissionSubscriptionState(new OSSubscriptionState(initDone && !subscriptionOff));
    }

    static void notificationReceived(OSNotification notification) {
        if (receivedHandler != null) {
            receivedHandler.notificationReceived(notification);
        }
    }

    public static class Builder {
        private final Context context;
        private NotificationReceivedHandler receivedHandler;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * The argument is ignored; the SDK prompts for location when it is true.
         */
        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            this.receivedHandler = handler;
            return this;
        }

        /** Nothing is ever opened through this stand-in, so the handler is not kept. */
        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        /**
         * The argument is ignored; the SDK unsubscribes the device when notifications are turned
         * off.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
            appContext = context;
            OneSignal.receivedHandler = receivedHandler;
            subscriptionOff = false;
            initDone = true;
        }
    }
}
