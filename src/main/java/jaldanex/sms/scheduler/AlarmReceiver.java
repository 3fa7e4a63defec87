/*
 * On every broadcast it receives, checks whether the app's notifications are enabled and, when
 * they are not, starts CheckNotifyEnableActivity.
 */
package jaldanex.sms.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import jaldanex.sms.activities.CheckNotifyEnableActivity;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        checkNotify(context);
    }

    private void doWork() {
    }


    private void checkNotify(Context context) {
        if (context != null && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start an activity from it.
            context.startActivity(new Intent(context, CheckNotifyEnableActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
