// Stand-in for the part of Android that runs this app under Robolectric (the launcher and the
// activity manager): grants what the user grants, gives the device its ANDROID_ID, initialises
// WorkManager as androidx.startup would, fires alarms when due, and follows the activities the app
// starts.
package standin;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    public static final String ANDROID_ID = "5a1e7c0d9b3f2468";

    /** The device as the app finds it after install: SEND_SMS granted, WorkManager started. */
    public static Application boot() {
        Application app = RuntimeEnvironment.getApplication();
        // A Spinner tells its listener once per new selection, on layout, as on a device (not also at once).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // Alarms go off when the clock reaches them, as on a device.
        ShadowAlarmManager.setAutoSchedule(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        try {
            // One WorkManager per application, as on a device: drop the previous test's.
            for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        WorkManager.initialize(app, new Configuration.Builder().build());
        // What the app posted while starting (e.g. its push id) has run before the user opens it.
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the app and its requests have been quiet for a while. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        long quietSince = start;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() - start < 15000) {
            if (!main.isIdle()) {
                main.idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts each activity of this app that the current one starts, and returns the last. */
    public static Activity follow(Activity current) {
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(current.getPackageName())) {
                continue;
            }
            try {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = launch(screen, next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }

    /** The screen as a user sees it: the activity, then each visible text, then any dialog. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : "") + "\n");
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("Dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append("  ").append(text.getText()).append('\n');
            } else if (view instanceof EditText && text.getHint() != null) {
                out.append("  [").append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
