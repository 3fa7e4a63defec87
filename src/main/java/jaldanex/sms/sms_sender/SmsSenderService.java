/*
 * A foreground service that loads log rows from Room on a single-thread executor and sends them
 * one at a time on the main thread. It waits for SmsManager's sent reports through a
 * package-private receiver, writes each outcome back to its row, and then schedules the next send.
 * When a loaded batch runs out it queries again, so rows added during the run are picked up, and
 * it stops itself only when a query returns no rows. The stopped flag set in onDestroy makes
 * posted callbacks no-ops, and onSent ignores results not for current.
 */
package jaldanex.sms.sms_sender;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jaldanex.sms.Config;
import jaldanex.sms.R;
import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.activities.MyApplication;
import jaldanex.sms.api.ApiUtils;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.db.UserGatewaySentLogModelDao;
import jaldanex.sms.onesignal.NotificationUtils;
import jaldanex.sms.settings.SettingContans;
import jaldanex.sms.utils.MyUtils;

/**
 * Sends the waiting rows (or, for a resend run, the rows flagged isResend) one by one as SMS,
 * records each sent result on its row, and paces itself by the settings SettingActivity stores.
 * Stops when no row is left or when stopped.
 */
public class SmsSenderService extends Service {
    public static final String IS_RESEND = "IS_RESEND";
    private static final String ACTION_SMS_SENT = "jaldanex.sms.ACTION_SMS_SENT";
    private static final String EXTRA_LOG_ID = "LOG_ID";
    private static final int NOTIFY_ID = 3333;
    /**
     * How long to wait before checking the allowed sending time again while the current time is
     * outside it.
     */
    private static final long WINDOW_RECHECK_MILLIS = 60 * 1000;
    // Min and max seconds keys per network, in Carrier order (the SettingActivity spinner order).
    private static final String[][] TIMEOUT_KEYS = {
            {SettingContans.TIMEOUT_KEY_MOBIFONE, SettingContans.TIMEOUT_KEY_MOBIFONE_2},
            {SettingContans.TIMEOUT_KEY_VIETTEL, SettingContans.TIMEOUT_KEY_VIETTEL_2},
            {SettingContans.TIMEOUT_KEY_VINAPHONE, SettingContans.TIMEOUT_KEY_VINAPHONE_2},
            {SettingContans.TIMEOUT_KEY_GMOBILE, SettingContans.TIMEOUT_KEY_GMOBILE_2},
            {SettingContans.TIMEOUT_KEY_VIETNAMOBILE, SettingContans.TIMEOUT_KEY_VIETNAMOBILE_2},
            {SettingContans.TIMEOUT_KEY_SFONE, SettingContans.TIMEOUT_KEY_SFONE_2}};
    private static final Random random = new Random();
    /**
     * Static so the UI can call isRunning; set in onCreate and cleared in onDestroy, and both
     * methods broadcast for MainActivity to recheck it.
     */
    private static volatile boolean running = false;

    /**
     * Main-looper handler: sends, receiver callbacks and database results all run on the main
     * thread, so the fields below need no locking.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread runs every query and update in the order submitted, so a reload issued
     * after a row's update sees that row already marked as sent and does not pick it up again.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private TinyDB db;
    private boolean started;
    private boolean stopped;
    private boolean isResend;
    private List<UserGatewaySentLogModel> queue = new ArrayList<UserGatewaySentLogModel>();
    private int index;
    /**
     * Sum of all loaded batches; it grows on each reload, so the progress denominator can rise
     * during a run.
     */
    private int total;
    /**
     * Counts every recorded attempt, successful or not; it drives both the progress display and
     * nextDelay's batch pauses.
     */
    private int sentCount;
    private UserGatewaySentLogModel current;
    /**
     * Parts of current still waiting for a sent report; partFailed records whether any part so far
     * came back without RESULT_OK.
     */
    private int pendingParts;
    private boolean partFailed;

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            sendNext();
        }
    };

    private final BroadcastReceiver sentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports for any other row, such as one that arrives late after current has moved on
            // or been cleared, are dropped.
            if (current == null || intent.getLongExtra(EXTRA_LOG_ID, -1) != current.getLogId()) return;
            if (getResultCode() != Activity.RESULT_OK) partFailed = true;
            pendingParts--;
            // Example: a message split into 3 parts sets pendingParts to 3; if the second part
            // fails, partFailed is set, and after the third report onSent records a failure.
            if (pendingParts <= 0) onSent(current, !partFailed);
        }
    };

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        db = new TinyDB(this);
        // RECEIVER_NOT_EXPORTED stops other apps from delivering the sent action; with no handler
        // given, the receiver runs on the main thread, the same thread as sendNext.
        ContextCompat.registerReceiver(this, sentReceiver, new IntentFilter(ACTION_SMS_SENT),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        broadcast(new Intent(MainActivity.ACTION_CHECK_SERVICE_RUNNING_UI));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start requests only refresh the notification; the started guard keeps the run
        // and its resend mode from being reset.
        startForeground(NOTIFY_ID, buildNotification(this, getString(R.string.sending), total, sentCount));
        if (!started) {
            started = true;
            // Resend mode picks rows flagged isResend that have not yet succeeded; otherwise the
            // run picks rows that were never attempted.
            isResend = intent != null && intent.getBooleanExtra(IS_RESEND, false);
            loadRows();
        }
        return START_NOT_STICKY;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onDestroy() {
        stopped = true;
        running = false;
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(sentReceiver);
        // shutdown lets queued database tasks finish, but the callbacks they post return early
        // because stopped is set.
        executor.shutdown();
        stopForeground(true);
        broadcast(new Intent(MainActivity.ACTION_CHECK_SERVICE_RUNNING_UI));
        broadcast(new Intent(MainActivity.ACTION_REFRESH_UI));
        super.onDestroy();
    }

    private void loadRows() {
        // The mode is read here on the main thread, so the worker never reads the field.
        final boolean resend = isResend;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                UserGatewaySentLogModelDao dao = MyApplication.getInstance().getDB().userGatewaySentLogModelDao();
                final List<UserGatewaySentLogModel> rows = resend ? dao.getAllResend(true, false) : dao.getAllMessageNeedSend();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onRowsLoaded(rows);
                    }
                });
            }
        });
    }

    private void onRowsLoaded(List<UserGatewaySentLogModel> rows) {
        if (stopped) return;
        if (rows == null || rows.isEmpty()) {
            stopSelf();
            return;
        }
        queue = rows;
        index = 0;
        // Adds instead of assigning, so after a first batch of 5 and a reload of 2 the progress
        // shows a total of 7.
        total += rows.size();
        // The first send of a run starts at once; after a reload, the normal pacing for sentCount
        // still applies.
        handler.postDelayed(nextRunnable, sentCount > 0 ? nextDelay(db, sentCount) : 0);
    }

    private void sendNext() {
        if (stopped) return;
        // The batch is used up, so the database is queried again instead of stopping, because new
        // rows may have been written in the meantime.
        if (index >= queue.size()) {
            loadRows();
            return;
        }
        // Outside the allowed sending time the same row is retried every minute, and index is not
        // advanced.
        if (!MyUtils.isBetweenTime(this)) {
            updateNotification(getString(R.string.time_not_in_range_to_send));
            handler.postDelayed(nextRunnable, WINDOW_RECHECK_MILLIS);
            return;
        }
        // current is set before sending so the receiver and onSent can match reports to this row.
        current = queue.get(index++);
        String progress = current.getMobileNumber() + " (" + (sentCount + 1) + "/" + total + ")";
        Intent update = new Intent(MainActivity.ACTION_UPDATE_NUMBER_SENDING);
        update.putExtra(MainActivity.ACTION_UPDATE_NUMBER_SENDING, progress);
        broadcast(update);
        updateNotification(getString(R.string.sending) + " " + progress);

        // A row with no number or no text is recorded as failed without sending.
        if (TextUtils.isEmpty(current.getMobileNumber()) || TextUtils.isEmpty(current.getMessage())) {
            onSent(current, false);
        } else if (Config.isRunSimulationSMS) {
            final UserGatewaySentLogModel row = current;
            // Posted instead of called directly, so the simulated result arrives after sendNext
            // returns, as a real report would.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSent(row, true);
                }
            });
        } else {
            // The package restriction and the log-id extra let the receiver accept only this app's
            // reports, and only for this row.
            Intent sent = new Intent(ACTION_SMS_SENT).setPackage(getPackageName()).putExtra(EXTRA_LOG_ID, current.getLogId());
            int immutable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
            // Request code 0 and the same action make every send reuse one PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces its log-id extra with the current row's id.
            // FLAG_IMMUTABLE exists from API 23, and newer Android versions require a mutability
            // flag to be set.
            PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, sent, PendingIntent.FLAG_UPDATE_CURRENT | immutable);
            partFailed = false;
            try {
                // The receiver runs on this same main thread, so pendingParts is set before any
                // part's report can be handled.
                pendingParts = sendText(current.getMobileNumber(), current.getMessage(), sentIntent);
            } catch (Exception e) {
                e.printStackTrace();
                // An exception from SmsManager records the row as failed, and the run continues.
                onSent(current, false);
            }
        }
    }

    private void onSent(final UserGatewaySentLogModel row, final boolean success) {
        // Prevents a row from being recorded twice; clearing current below makes any later reports
        // for this row be ignored.
        if (stopped || row != current) return;
        current = null;
        sentCount++;
        row.setSend(true);
        row.setSuccess(success);
        // Clearing isResend keeps the row out of the next resend query.
        if (isResend) row.setResend(false);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The whole row is written, so isSend, isSuccess and isResend change together.
                MyApplication.getInstance().getDB().userGatewaySentLogModelDao().update(row);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        afterSent(success);
                    }
                });
            }
        });
    }

    private void afterSent(boolean success) {
        if (stopped) return;
        if (success) {
            // Only successful sends call the API, with an authorization value built from the
            // stored token type, a space, and the token.
            new ApiUtils(this, db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN")).updateStatusSuccess();
        }
        // If rows remain in this batch, the next send waits the paced delay; otherwise loadRows
        // runs at once, and onRowsLoaded applies the delay if new rows come back.
        if (index < queue.size()) {
            handler.postDelayed(nextRunnable, nextDelay(db, sentCount));
        } else {
            loadRows();
        }
    }

    private void broadcast(Intent intent) {
        // Restricting the intent to this package means only this app's receivers get the UI
        // updates.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void updateNotification(String text) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFY_ID, buildNotification(this, text, total, sentCount));
        }
    }

    /**
     * Hands the text to SmsManager, in parts when it may not fit one SMS (over 70 characters), each
     * part reporting to sentIntent; returns the number of parts.
     */
    @SuppressWarnings("deprecation")
    static int sendText(String number, String text, PendingIntent sentIntent) {
        SmsManager smsManager = SmsManager.getDefault();
        // 70 characters is the single-SMS length for UCS-2 text; divideMessage decides the real
        // split, so a longer text in the GSM alphabet can still come back as one part.
        if (text.length() > 70) {
            ArrayList<String> parts = smsManager.divideMessage(text);
            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
            for (int i = 0; i < parts.size(); i++) {
                // Every part uses the same PendingIntent, so the receiver gets one report per
                // part, matching the count returned.
                sentIntents.add(sentIntent);
            }
            smsManager.sendMultipartTextMessage(number, null, parts, sentIntents, null);
            return parts.size();
        }
        smsManager.sendTextMessage(number, null, text, sentIntent, null);
        return 1;
    }

    /**
     * Milliseconds to wait after sentCount messages: a random whole number of seconds between the
     * chosen network's min and max. With IS_USE_5_5_15 on, after every STOP_AFTER_NUMBER_MESSAGE
     * messages (default 30) it pauses instead: STOP_AFTER_TIMEOUT minutes (default 5) twice, then
     * MINUTES_WHEN_NETWORK_FAILURE (15), and again.
     */
    static long nextDelay(TinyDB db, int sentCount) {
        if (db.getBoolean(SettingContans.IS_USE_5_5_15, false)) {
            int batch = db.getInt(SettingContans.STOP_AFTER_NUMBER_MESSAGE, SettingContans.STOP_AFTER_NUMBER_MESSAGE_DEFAULT);
            // With batch 30, sentCount 30 and 60 give quotients 1 and 2 and the STOP_AFTER_TIMEOUT
            // pause, while 90 gives 3 and the longer pause; a sentCount that is not a multiple of
            // 30 falls through to the network range.
            if (batch > 0 && sentCount > 0 && sentCount % batch == 0) {
                if ((sentCount / batch) % 3 == 0) {
                    return SettingContans.TIMEOUT_WHEN_NETWORK_FAILURE;
                }
                return db.getInt(SettingContans.STOP_AFTER_TIMEOUT, SettingContans.STOP_AFTER_TIMEOUT_DEFAULT) * 60 * 1000L;
            }
        }
        int network = db.getInt(SettingContans.NETWORK_USING, 0);
        // A stored network index out of range falls back to the first network.
        if (network < 0 || network >= TIMEOUT_KEYS.length) network = 0;
        int min = Math.max(0, db.getInt(TIMEOUT_KEYS[network][0], SettingContans.TIMEOUT_DEFAULT_MIN));
        // max is raised to min when it is lower, so nextInt's bound is at least 1; with min 3 and
        // max 7, nextInt(5) gives 0 to 4, so the wait is 3000 to 7000 ms.
        int max = Math.max(min, db.getInt(TIMEOUT_KEYS[network][1], SettingContans.TIMEOUT_DEFAULT_MAX));
        return (min + random.nextInt(max - min + 1)) * 1000L;
    }

    static Notification buildNotification(Context context, String text, int max, int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, so NotificationUtils is constructed
            // only there, and the instance is not kept.
            new NotificationUtils(context);
        }
        // setOnlyAlertOnce keeps the frequent progress updates posted under the same id from
        // alerting each time.
        return new NotificationCompat.Builder(context, NotificationUtils.ANDROID_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(max, progress, false)
                .build();
    }
}
