/*
 * A foreground service that loads one saved message by id on a background thread, then on the main
 * thread walks a filtered contact list, sending one SMS per contact. It schedules each next send
 * through a Handler, using SmsSenderService.nextDelay for the wait. All sending state is touched
 * only on the main looper, and the stopped flag set in onDestroy turns any queued callback into a
 * no-op. No sent intent is passed, so send results are not tracked.
 */
package jaldanex.sms.sms_sender;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jaldanex.sms.Config;
import jaldanex.sms.R;
import jaldanex.sms.activities.MyApplication;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.db.UserMessage;
import jaldanex.sms.models.ContactModel;

/**
 * Sends the saved message USER_MESSAGE_ID to each contact stored under LIST_CONTACT_MODEL that has
 * a mobile number, one by one with the sender's pacing, then stops.
 */
public class SendSmsDirect extends Service {
    private static final int NOTIFY_ID = 3334;
    /**
     * Static so other components can call isRunning without a reference to the service; set in
     * onCreate and cleared in onDestroy.
     */
    private static volatile boolean running = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TinyDB db;
    private boolean started;
    private boolean stopped;
    private String content;
    private final List<ContactModel> contacts = new ArrayList<ContactModel>();
    /**
     * Number of contacts already handed to the sender, which is also the next list position.
     */
    private int index;

    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            sendNext();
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
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start request, not just the first, so each start meets the foreground
        // requirement; at the first start contacts is empty and index is 0, so progress shows 0 of
        // 0.
        startForeground(NOTIFY_ID, SmsSenderService.buildNotification(this, getString(R.string.sending), contacts.size(), index));
        // A second start while running only refreshes the notification; it does not reload the
        // message or restart the list.
        if (!started) {
            started = true;
            // A null intent or a missing extra leaves id empty, and the service stops at once.
            final String id = intent != null ? intent.getStringExtra("USER_MESSAGE_ID") : null;
            if (TextUtils.isEmpty(id)) {
                stopSelf();
            } else {
                // The Room query runs off the main thread, and its result is posted back to
                // handler, so contacts and index are only changed on the main looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final UserMessage message = MyApplication.getInstance().getDB().userMessageDao().findById(id);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onMessageLoaded(message);
                            }
                        });
                    }
                }).start();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onDestroy() {
        stopped = true;
        running = false;
        handler.removeCallbacksAndMessages(null);
        stopForeground(true);
        super.onDestroy();
    }

    private void onMessageLoaded(UserMessage message) {
        // The service may have been destroyed while the query ran.
        if (stopped) return;
        content = message != null ? message.getContent() : null;
        for (ContactModel contact : db.getListContactModel(ContactModel.LIST_CONTACT_MODEL)) {
            if (!TextUtils.isEmpty(contact.getMobile())) {
                contacts.add(contact);
            }
        }
        // Empty content or no contacts with numbers ends the run before any send, so sendNext is
        // only reached with at least one contact.
        if (TextUtils.isEmpty(content) || contacts.isEmpty()) {
            stopSelf();
            return;
        }
        sendNext();
    }

    private void sendNext() {
        if (stopped) return;
        // After index++, index counts the sends including this one: with 3 contacts the first call
        // shows 1/3 and the last shows 3/3.
        ContactModel contact = contacts.get(index++);
        String text = getString(R.string.sending) + " " + contact.getMobile() + " (" + index + "/" + contacts.size() + ")";
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFY_ID, SmsSenderService.buildNotification(this, text, contacts.size(), index));
        }
        // In simulation mode nothing is sent, but progress and pacing still run.
        if (!Config.isRunSimulationSMS) {
            try {
                SmsSenderService.sendText(contact.getMobile(), content, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (index < contacts.size()) {
            // index is the number of sends so far, which nextDelay uses to place the batch pauses;
            // after the last contact the service stops instead of waiting.
            handler.postDelayed(nextRunnable, SmsSenderService.nextDelay(db, index));
        } else {
            stopSelf();
        }
    }
}
