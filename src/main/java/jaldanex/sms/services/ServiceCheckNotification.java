/*
 * Runs a long-lived service that warns the user when the app's notifications are turned off and
 * periodically prunes old gateway send logs. onCreate promotes the service to the foreground on
 * API 26 and above, and registers one receiver for two actions. Each onStartCommand runs an
 * immediate check and makes sure two SmartScheduler jobs exist. Each job only sends a broadcast,
 * ACTION_CHECK every 5 minutes or ACTION_GET_LIST_OVER_DAY every 72 hours. The receiver turns
 * these into a dialog check or a background delete, so the work happens only while it is
 * registered.
 */
package jaldanex.sms.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import io.hypertrack.smart_scheduler.Job;
import io.hypertrack.smart_scheduler.SmartScheduler;

import java.util.List;

import jaldanex.sms.R;
import jaldanex.sms.activities.MyApplication;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.settings.SettingContans;
import jaldanex.sms.utils.MyUtils;

public class ServiceCheckNotification extends Service {
    private static final int JOB_ID = 171;
    private static final String JOB_PERIODIC_TASK_TAG = "com.jaldanex.mobile.JobPeriodicTask";
    private static final String ACTION_CHECK = "ACTION_CHECK";

    private static final String ACTION_GET_LIST_OVER_DAY = "ACTION_GET_LIST_OVER_DAY";
    private static final int JOB_ID_2 = 172;
    private static final String JOB_PERIODIC_TASK_TAG_2 = "com.jaldanex.mobile.JobPeriodicTask2";

    /**
     * Static so repeated checks, including calls from other classes through the static
     * checkNotification, share one dialog and can dismiss the previous one before showing another.
     */
    private static AlertDialog dialog;

    private BroadcastReceiver receiver;

    public ServiceCheckNotification() {
    }

    private void startServiceOreoCondition() {
        // Below API 26, no channel or foreground notification is made and the service runs as a
        // plain started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "InfuID";
            String channelName = "InfuSMS Service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .build();
            startForeground(101, notification);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startServiceOreoCondition();
        registerReceiver();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkNotification(getApplicationContext());
        createScheduleCheckNotification();
        createScheduleCheckDatabase();

        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then reruns with a possibly null intent, which does no harm because the intent is not
        // read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    public static void checkNotification(final Context context) {
        try {
            if (context != null && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                // Dismissing the previous dialog first means repeated checks replace the warning
                // instead of stacking copies.
                if (dialog != null)
                    dialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.PopupTheme);
                builder.setTitle(context.getResources().getString(R.string.notify))
                        .setMessage(context.getResources().getString(R.string.notification_disabled))
                        .setPositiveButton(context.getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                        });

                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                // Back presses and outside touches do not close the dialog, so its Settings button
                // or the next check's dismiss are the ways it goes away.
                dialog.setCancelable(false);
                // Built from an application or service context, the dialog needs an overlay window
                // type to be shown: the overlay type from API 26, the older system-alert type
                // before. If showing is refused, the exception is caught below and only printed.
                if (dialog.getWindow() != null)
                    dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void createScheduleCheckNotification() {
        SmartScheduler jobScheduler = SmartScheduler.getInstance(this);

        // Removing and re-adding the job on every start restarts its 5-minute cycle, unlike the
        // database job, which is added only when absent.
        if (jobScheduler.contains(JOB_ID)) {
            jobScheduler.removeJob(JOB_ID);
        }

        Job myJob = createJob();
        if (myJob == null) {
            return;
        }

        jobScheduler.addJob(myJob);
    }


    private Job createJob() {
        Job.Builder builder = new Job.Builder(JOB_ID,
                new SmartScheduler.JobScheduledCallback() {
                    @Override
                    public void onJobScheduled(Context context, Job job) {
                        // Background work
                        context.sendBroadcast(new Intent(ACTION_CHECK));
                    }
                },
                2,
                JOB_PERIODIC_TASK_TAG)
                .setRequiredNetworkType(2)
                .setRequiresCharging(false)
                .setIntervalMillis(5 * 60 * 1000); // 5 minutes in Milliseconds


        // 5 * 60 * 1000 is 300000 ms, the same value set as the builder's interval above.
        builder.setPeriodic(5 * 60 * 1000, 1000);
        return builder.build();
    }





    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions arrive at this one receiver, so the action string picks the branch;
                // only these two filters are registered.
                if (intent.getAction().equals(ACTION_CHECK)) {
                    checkNotification(getApplicationContext());
                }else if (intent.getAction().equals(ACTION_GET_LIST_OVER_DAY)) {
                    deleteListOverDay();
                }
            }
        };
        // The same receiver object is registered twice with separate filters, and the single
        // unregisterReceiver in onDestroy removes both registrations.
        registerReceiver(receiver, new IntentFilter(ACTION_CHECK));
        registerReceiver(receiver, new IntentFilter(ACTION_GET_LIST_OVER_DAY));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    private void deleteListOverDay() {
        // Database access runs on a new thread so the receiver callback on the main thread does
        // not block; each broadcast starts its own thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Passes today's date from MyUtils and SettingContans.OVER_DAY_DELETE to
                // getAllOverDay, then deletes exactly the rows it returns; a null or empty result
                // skips the delete.
                List<UserGatewaySentLogModel> list = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().getAllOverDay(MyUtils.getCurrentDateEn(), SettingContans.OVER_DAY_DELETE);
                if (list != null && list.size() > 0) {
                    MyApplication.getInstance().getDB().userGatewaySentLogModelDao().delete(list);
                }
            }
        });
        thread.start();
    }


    private void createScheduleCheckDatabase() {
        SmartScheduler jobScheduler = SmartScheduler.getInstance(this);

        // Added only when absent, so restarts of the service do not reset the 72-hour cycle.
        if (!jobScheduler.contains(JOB_ID_2)) {
            Job myJob = createJob2();
            if (myJob == null) {
                return;
            }

            jobScheduler.addJob(myJob);
        }
    }

    private Job createJob2() {
        Job.Builder builder = new Job.Builder(JOB_ID_2,
                new SmartScheduler.JobScheduledCallback() {
                    @Override
                    public void onJobScheduled(Context context, Job job) {
                        // Background work
                        context.sendBroadcast(new Intent(ACTION_GET_LIST_OVER_DAY));
                    }
                },
                2,
                JOB_PERIODIC_TASK_TAG_2)
                .setRequiredNetworkType(2)
                .setRequiresCharging(false)
                .setIntervalMillis(72 * 60 * 60 * 1000); // 72 h in Milliseconds


        // 72 * 60 * 60 * 1000 is 259200000 ms, which fits in an int (limit 2147483647), so the
        // multiplication does not overflow.
        builder.setPeriodic(72 * 60 * 60 * 1000, 1000);
        return builder.build();
    }
}
