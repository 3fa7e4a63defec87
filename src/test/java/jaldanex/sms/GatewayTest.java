package jaldanex.sms;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;

import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.onesignal.OnesignalNotificationExtender;
import jaldanex.sms.sms_sender.SmsSenderService;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the jobs that download, store and send SMS lists: the device's side of a run. */
public abstract class GatewayTest extends AppTest {
    protected static final String LIST = "/api/user/getdeviceschedulesentlistbyguid";
    protected ServiceController<SmsSenderService> sender;
    private Intent senderIntent;

    @Before
    public void clearSms() {
        sms().clearLastSentTextMessageParams();
    }

    @After
    public void endSender() {
        if (sender != null) {
            sender.destroy();
            sender = null;
        }
        Config.isRunSimulationSMS = true;
    }

    protected static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    /** A push as OneSignal delivers it: the app's extender service started with the payload. */
    protected void push(JSONObject data) throws Exception {
        JSONObject payload = new JSONObject().put("alert", data.optString("message", "Tin moi")).put("custom", new JSONObject().put("a", data).toString());
        Intent intent = new Intent(app, OnesignalNotificationExtender.class).putExtra("json_payload", payload.toString());
        Robolectric.buildService(OnesignalNotificationExtender.class, intent).create().startCommand(0, 1);
        Host.settle();
    }

    protected static List<UserGatewaySentLogModel> rows() throws Exception {
        return background(new Callable<List<UserGatewaySentLogModel>>() {
            @Override
            public List<UserGatewaySentLogModel> call() {
                return dao().getAll();
            }
        });
    }

    protected static UserGatewaySentLogModel row(final long logId) throws Exception {
        return background(new Callable<UserGatewaySentLogModel>() {
            @Override
            public UserGatewaySentLogModel call() {
                return dao().findByLogId(logId);
            }
        });
    }

    /** Stores the logs as downloaded rows; failed ones as sent without success. */
    protected static void store(final List<VendorServer.Log> logs, final boolean failed) throws Exception {
        background(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (VendorServer.Log log : logs) {
                    UserGatewaySentLogModel row = new UserGatewaySentLogModel();
                    row.setLogId(log.LogId);
                    row.setMobileNumber(log.MobileNumber);
                    row.setMessage(log.Message);
                    row.setSend(failed);
                    dao().insertItem(row);
                }
                return true;
            }
        });
    }

    protected List<VendorServer.Log> session(int count) {
        return vendor.sessionLogs(vendor.scheduleSession(Host.ANDROID_ID, count, 0, 0));
    }

    /** Runs the app until the server holds the session as received. */
    protected void received(final String guid) {
        waitFor("the session reported received", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vendor.isReceived(guid);
            }
        });
    }

    /** Waits for the first list request, lets the app go quiet, and checks that no other followed. */
    protected void assertListRequestedOnce() {
        waitFor("the list requested", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !vendor.requests(LIST).isEmpty();
            }
        });
        Host.settle();
        assertEquals(1, vendor.requests(LIST).size());
    }

    /** True once the app has asked Android to start the sending service (kept for runSender). */
    protected boolean senderStarted() {
        Intent next;
        while (senderIntent == null && (next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent().getClassName().equals(SmsSenderService.class.getName())) {
                senderIntent = next;
            }
        }
        return senderIntent != null;
    }

    /** What Android does with the start request: creates the sending service and starts it. */
    protected SmsSenderService runSender() {
        waitFor("the sending service to be started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return senderStarted();
            }
        });
        sender = Robolectric.buildService(SmsSenderService.class, senderIntent).create().startCommand(0, 1);
        senderIntent = null;
        Host.settle();
        return sender.get();
    }

    /** Waits (on the device clock) for the next SMS handed to SmsManager and gives its sent result. */
    protected ShadowSmsManager.TextSmsParams nextSms(int resultCode) throws Exception {
        for (int i = 0; i < 30 && sms().getLastSentTextMessageParams() == null; i++) {
            advance(10);
        }
        ShadowSmsManager.TextSmsParams sent = sms().getLastSentTextMessageParams();
        assertNotNull("an SMS handed to SmsManager", sent);
        sms().clearLastSentTextMessageParams();
        sent.getSentIntent().send(app, resultCode, null);
        Host.settle();
        return sent;
    }

    /** Runs the sending service until it stops itself, then lets Android destroy it. */
    protected void finishSender() {
        for (int i = 0; i < 60 && !shadowOf(sender.get()).isStoppedBySelf(); i++) {
            advance(20);
        }
        assertEquals(true, shadowOf(sender.get()).isStoppedBySelf());
        sender.destroy();
        sender = null;
        Host.settle();
    }

    /** The sending window SettingActivity stores. */
    protected void window(int fromHour, int fromMinute, int toHour, int toMinute) {
        db.putInt("FROM_HOUR", fromHour);
        db.putInt("FROM_MINUTE", fromMinute);
        db.putInt("TO_HOUR", toHour);
        db.putInt("TO_MINUTE", toMinute);
    }

    /** A window hours away from now. */
    protected void outsideWindow() {
        int from = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? 20 : 1;
        window(from, 0, from + 1, 0);
    }

    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }
}
