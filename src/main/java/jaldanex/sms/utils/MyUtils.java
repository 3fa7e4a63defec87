/*
 * Static helpers used across the app: logging, network and device-identity lookups, date
 * formatting, and a time window read from TinyDB settings. Toasts and dialogs fall back to a toast
 * when no live activity is at hand, and there are helpers for notifications, hiding the keyboard,
 * and package and SIM checks. Others start and probe SmsSenderService, and store objects in the
 * app's files directory with Java serialization. The only shared state is the notification id
 * counter, which gives each unnumbered notification its own id so it does not replace an earlier
 * one.
 */
package jaldanex.sms.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.error.ANError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.onesignal.NotificationUtils;
import jaldanex.sms.sms_sender.SendSmsDirect;
import jaldanex.sms.sms_sender.SmsSenderService;

public class MyUtils {
    private static final String TAG = "MyUtils";
    /**
     * incrementAndGet makes the first automatic id 5001, and being atomic it hands distinct ids to
     * callers on different threads.
     */
    private static final AtomicInteger notifyId = new AtomicInteger(5000);

    public static void log(String message) {
        // valueOf turns a null message into the text "null" before it reaches Log.d.
        Log.d(TAG, String.valueOf(message));
    }

    @SuppressWarnings("deprecation")
    public static boolean checkInternetConnection(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing context, missing service or no active network all count as offline.
        return info != null && info.isConnected();
    }

    /**
     * The device IMEI; ANDROID_ID where the platform refuses it or returns nothing.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getImei exists from Android 8 on; older releases use getDeviceId. Either may
                // throw when the phone permission is missing, which the catch absorbs.
                id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            }
        } catch (Exception e) {
            // Resetting to null sends a refused lookup on to the ANDROID_ID fallback.
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The result is never null; it is empty only when both sources gave nothing.
        return id != null ? id : "";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCurrentDate(String pattern) {
        // Locale.ENGLISH keeps digits and month names in ASCII whatever the device locale is.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", a form SQLite's julianday reads.
     */
    public static String getCurrentDateEn() {
        return getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateFromToday(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls over months and years, e.g. -1 on 1 January gives 31
        // December of the year before.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    public static String getHourMinuteFormat(int hour, int minute) {
        // E.g. 7 and 5 give "07:05".
        return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute);
    }

    /**
     * True when now lies in the FROM_HOUR:FROM_MINUTE .. TO_HOUR:TO_MINUTE window (default
     * 00:00..23:59), both ends included.
     */
    public static boolean isBetweenTime(Context context) {
        TinyDB db = new TinyDB(context);
        // Both ends become minutes since midnight, e.g. 08:30 gives 510.
        int from = db.getInt("FROM_HOUR", 0) * 60 + db.getInt("FROM_MINUTE", 0);
        int to = db.getInt("TO_HOUR", 23) * 60 + db.getInt("TO_MINUTE", 59);
        Calendar now = Calendar.getInstance();
        // Seconds are ignored, so 23:59:45 counts as minute 1439 and still lies in the default
        // window.
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // The window cannot wrap past midnight: with 22:00..06:00 (from 1320, to 360) no minute
        // satisfies both tests.
        return current >= from && current <= to;
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, @StringRes int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean canShowDialog(Context context) {
        // A dialog needs an activity window that is not finishing; any other context takes the
        // toast branch.
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * Tells there is no connection: a dialog on a live activity, a toast otherwise.
     */
    public static void showThongBao(Context context) {
        if (context == null) return;
        if (canShowDialog(context)) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.check_internet_app1)
                    .setMessage(R.string.check_internet_app2)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else {
            showToast(context, R.string.check_internet_app2);
        }
    }

    public static void showAlertDialog(Context context, String message) {
        if (context == null) return;
        if (canShowDialog(context)) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } else {
            showToast(context, message);
        }
    }

    /**
     * Shows the server's message from the error body when there is one, else a generic error.
     */
    public static void controlError(Context context, ANError error) {
        if (context == null) return;
        String message = null;
        // An error code of 0 carries no server response, so the body is only parsed when the
        // server replied with content.
        if (error != null && error.getErrorCode() != 0 && !TextUtils.isEmpty(error.getErrorBody())) {
            try {
                JSONObject json = new JSONObject(error.getErrorBody());
                String[] keys = {"ErrorMessage", "Message", "error_description"};
                for (String key : keys) {
                    // Keys are tried in order and the first non-null, non-empty value wins, e.g. a
                    // body with both Message and error_description shows Message.
                    if (TextUtils.isEmpty(message) && json.has(key) && !json.isNull(key)) {
                        message = json.getString(key);
                    }
                }
            } catch (Exception e) {
                // A body that is not JSON falls through to the generic toast.
                message = null;
            }
        }
        if (error != null) {
            // The error is logged even when a server message is shown.
            log("controlError " + error.getErrorCode() + " " + error.getErrorDetail() + " " + error.getMessage());
        }
        if (TextUtils.isEmpty(message)) {
            showToast(context, R.string.please_try_again);
        } else {
            showToast(context, message);
        }
    }

    public static void sendNotifyMessage(Context context, String message) {
        // Each call takes a fresh id, so notifications stack instead of replacing each other.
        sendNotifyMessage(context, message, notifyId.incrementAndGet(), null);
    }

    public static void sendNotifyMessage(Context context, String message, int id) {
        sendNotifyMessage(context, message, id, null);
    }

    public static void sendNotifyMessage(Context context, String message, PendingIntent pendingIntent) {
        sendNotifyMessage(context, message, notifyId.incrementAndGet(), pendingIntent);
    }

    private static void sendNotifyMessage(Context context, String message, int id, PendingIntent pendingIntent) {
        // An empty message posts nothing.
        if (context == null || TextUtils.isEmpty(message)) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built only on Android 8 and later, where notifications are posted to a channel,
            // before the builder names NotificationUtils.ANDROID_CHANNEL_ID; the instance is not
            // kept.
            new NotificationUtils(context);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUtils.ANDROID_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        // A notification already shown with the same id is replaced.
        manager.notify(id, builder.build());
    }

    public static void dissmissNotify(Context context, int id) {
        if (context == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Takes the id that was passed to, or generated by, sendNotifyMessage.
            manager.cancel(id);
        }
    }

    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still carries the window token that
            // hideSoftInputFromWindow needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // NameNotFoundException is the only sign of absence; flags 0 asks for no extra package
            // data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSMSAppPackageName(Context context) {
        String name = Telephony.Sms.getDefaultSmsPackage(context);
        // There is no default SMS app when the lookup gives null; that case returns an empty
        // string.
        return name != null ? name : "";
    }

    public static boolean isHaveSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; an absent, locked or unknown SIM gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Starts SmsSenderService for the rows waiting to be sent.
     */
    public static void startServiceSMS_Socket(Context context) {
        startServiceSMS(context, false);
    }

    /**
     * Starts SmsSenderService for the rows flagged isResend.
     */
    public static void startServiceSMS_Resend(Context context) {
        startServiceSMS(context, true);
    }

    private static void startServiceSMS(Context context, boolean isResend) {
        Intent intent = new Intent(context, SmsSenderService.class);
        // The service reads IS_RESEND to choose between waiting rows and rows flagged for resend.
        intent.putExtra(SmsSenderService.IS_RESEND, isResend);
        // ContextCompat uses startForegroundService on Android 8 and later, where the service must
        // then call startForeground promptly, and plain startService before that.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stopServiceSMS(Context context) {
        context.stopService(new Intent(context, SmsSenderService.class));
    }

    public static boolean isServiceRunning(Context context) {
        return isMyServiceRunning(SmsSenderService.class, context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        // The services' own isRunning flags are checked first, since newer Android releases list
        // only a restricted set of running services in getRunningServices.
        if (serviceClass == SmsSenderService.class && SmsSenderService.isRunning()) return true;
        if (serviceClass == SendSmsDirect.class && SendSmsDirect.isRunning()) return true;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // Integer.MAX_VALUE puts no cap on how many running services are listed.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void writeObjectToFile(Object object, String fileName, Context context) {
        ObjectOutputStream out = null;
        try {
            // The file in getFilesDir() is overwritten. Failures, such as an object that is not
            // Serializable, are printed, not thrown, so the caller gets no signal.
            out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), fileName)));
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the stream even when the write failed.
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The object stored by writeObjectToFile, or null when there is none or it cannot be read.
     */
    public static Object getObjectFromFile(String fileName, Context context) {
        ObjectInputStream in = null;
        try {
            File file = new File(context.getFilesDir(), fileName);
            // A file that was never written returns null without raising an exception.
            if (!file.exists()) return null;
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller must cast the result to the type that was written; a class mismatch lands
            // in the catch and yields null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
