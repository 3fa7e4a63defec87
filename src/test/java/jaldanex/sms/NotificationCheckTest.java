/*
 * Tests the notification checks. While notifications are off, MainActivity opens
 * CheckNotifyEnableActivity and starts ServiceCheckNotification. A daily alarm reopens the check
 * only while notifications stay off. The service polls every five minutes, shows an overlay dialog
 * that leads to the app's settings, and deletes stored send-log rows past the age limit. Every
 * test starts with notifications disabled, and the tests flip that state to drive each branch.
 */
package jaldanex.sms;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import jaldanex.sms.activities.CheckNotifyEnableActivity;
import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.services.ServiceCheckNotification;
import jaldanex.sms.utils.MyUtils;
import standin.Host;

import static jaldanex.sms.SettingActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification check and the service that schedules it and the clean-up. */
public class NotificationCheckTest extends AppTest {
    /**
     * Shadow of the system notification manager. The tests use it to toggle whether notifications
     * count as enabled.
     */
    private ShadowNotificationManager notifications;

    /**
     * Runs before each test, so every launch first sees notifications off.
     */
    @Before
    public void notificationsOff() {
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        notifications.setNotificationsEnabled(false);
    }

    @Test
    public void mainActivityOpensTheCheckWhichOpensSettingsAndClosesOnceOn() {
        signIn();
        Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Launching MainActivity starts both the check screen and the checking service.
        Intent check = started(CheckNotifyEnableActivity.class);
        assertNotNull(check);
        assertNotNull(started(ServiceCheckNotification.class));

        // The screen is built from the exact intent MainActivity sent, so it receives the same
        // extras.
        ActivityController<CheckNotifyEnableActivity> controller = Robolectric.buildActivity(CheckNotifyEnableActivity.class, check).setup();
        CheckNotifyEnableActivity screen = controller.get();
        // The button opens this package's notification settings.
        screen.findViewById(R.id.btn1).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Resuming while notifications are still off keeps the screen open. After they are
        // enabled, the next resume closes it.
        controller.pause().resume();
        assertFalse(screen.isFinishing());
        notifications.setNotificationsEnabled(true);
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dailyAlarmOpensTheCheckOnlyWhileNotificationsAreOff() {
        signIn();
        Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        assertNotNull(started(CheckNotifyEnableActivity.class));
        // Advancing one day fires the daily alarm. Notifications are still off, so the check opens
        // again.
        advance(24 * 3600);
        assertNotNull(started(CheckNotifyEnableActivity.class));
        notifications.setNotificationsEnabled(true);
        advance(24 * 3600);
        // Once notifications are on, the next day's alarm opens nothing.
        assertNull(started(CheckNotifyEnableActivity.class));
    }

    @Test
    public void serviceChecksEveryFiveMinutesAndRemovesRowsOlderThanFiveDays() {
        notifications.setNotificationsEnabled(true);
        // Starts the service directly. Notifications are on at this point, so its first check
        // shows no dialog.
        Robolectric.buildService(ServiceCheckNotification.class).create().startCommand(0, 1);
        Host.settle();
        assertNull(ShadowDialog.getLatestDialog());

        notifications.setNotificationsEnabled(false);
        // Idling the main looper for five minutes runs the next check, which now finds
        // notifications off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Host.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Because the dialog is shown from a service, it uses an application overlay window type.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
        assertEquals(app.getString(R.string.notification_disabled),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        // The positive button opens this app's details page in settings, addressed by a package:
        // URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        notifications.setNotificationsEnabled(true);
        // Database inserts run inside a background call rather than on the main thread.
        background(new Callable<Void>() {
            @Override
            public Void call() {
                String pattern = "yyyy-MM-dd HH:mm:ss";
                // The rows are dated six, five and four days back, plus now. Only ids 3 and 4 are
                // expected to remain, so the six-day and five-day rows count as expired.
                dao().insertArray(row(1, MyUtils.getDateFromToday(-6, pattern)),
                        row(2, MyUtils.getDateFromToday(-5, pattern)),
                        row(3, MyUtils.getDateFromToday(-4, pattern)),
                        row(4, MyUtils.getCurrentDateEn()));
                return null;
            }
        });
        // Idling for 72 hours lets the service's periodic passes run the clean-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(72));
        waitFor("rows older than 5 days removed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ids().equals("[3, 4]");
            }
        });
    }

    /**
     * Reads all stored rows in a background call and renders their log ids as a list string in the
     * order the DAO returns them, for example "[3, 4]".
     */
    private static String ids() {
        return background(new Callable<String>() {
            @Override
            public String call() {
                List<Long> ids = new ArrayList<Long>();
                for (UserGatewaySentLogModel row : dao().getAll()) {
                    ids.add(row.getLogId());
                }
                return ids.toString();
            }
        });
    }
}
