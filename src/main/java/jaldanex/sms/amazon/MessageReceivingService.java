package jaldanex.sms.amazon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import jaldanex.sms.db.TinyDB;
import jaldanex.sms.utils.MyUtils;

/**
 * Keeps the last push message (Message, NotifyDate, StartLogId, PendingSMS) and notifies it.
 */
@Deprecated
public class MessageReceivingService extends Service {
    public static final String NOTIFY_MESSAGE = "AMAZON_NOTIFY_MESSAGE";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            saveToLog(intent.getExtras(), this);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Stores the extras as a NotifyMessage in TinyDB under NOTIFY_MESSAGE and posts its message.
     * Null extras do nothing.
     */
    public static void saveToLog(Bundle extras, Context context) {
        if (extras == null || context == null) return;
        NotifyMessage message = new NotifyMessage();
        message.setMessage(extras.getString("Message"));
        message.setNotifyDate(extras.getString("NotifyDate"));
        message.setStartLogId(number(extras, "StartLogId"));
        message.setPendingSMS((int) number(extras, "PendingSMS"));
        new TinyDB(context).putObject(NOTIFY_MESSAGE, message);
        if (!TextUtils.isEmpty(message.getMessage())) {
            MyUtils.sendNotifyMessage(context, message.getMessage());
        }
    }

    // Push extras may carry numbers as text.
    @SuppressWarnings("deprecation")
    private static long number(Bundle extras, String key) {
        Object value = extras.get(key);
        try {
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
