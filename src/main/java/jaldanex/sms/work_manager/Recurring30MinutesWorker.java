/*
 * WorkManager job that restarts sending when rows are left. It reads the messages still to be sent
 * from the app database and starts SmsSenderService through MyUtils. It starts the service only
 * when some rows wait and no sending service is already running.
 */
package jaldanex.sms.work_manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

import jaldanex.sms.activities.MyApplication;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.utils.MyUtils;

/**
 * Periodic check: starts the sending service when rows wait and it is not running.
 */
public class Recurring30MinutesWorker extends Worker {

    public Recurring30MinutesWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // doWork runs on WorkManager's background thread, so this database query stays off the
        // main thread.
        List<UserGatewaySentLogModel> list = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().getAllMessageNeedSend();
        if (list != null && list.size() > 0 && !MyUtils.isServiceRunning(context)) {
            MyUtils.startServiceSMS_Socket(context);
        }
        // Success is reported in every case, so a skipped start is not retried before the next
        // scheduled run.
        return Result.success();
    }
}
