/*
 * Drives the gateway's push handling end to end. Each test signs in, has the server schedule a
 * session, and feeds a payload through push(). It then checks what the server was asked, which log
 * rows reached the local table, and whether sending began. Session pushes page through the list,
 * while auto pushes store a row and start sending only after simulated seconds pass. Contact and
 * notifyType 2 pushes post notifications whose tap intents open screens, and open() replays such a
 * tap.
 */
package jaldanex.sms;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import jaldanex.sms.activities.ContactDetailActivity;
import jaldanex.sms.activities.LoadingActivity;
import jaldanex.sms.db.UserGatewaySentLogModel;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A list arrives by push (OneSignal stand-in → OnesignalNotificationExtender). */
public class PushTest extends GatewayTest {
    @Test
    public void sessionPushDownloadsItsPagesSkippingSentAndNumberlessRowsThenStartsSending() throws Exception {
        signIn();
        final String guid = vendor.scheduleSession(Host.ANDROID_ID, 230, 3, 2);
        push(new JSONObject().put("notifyType", 0).put("sessionGUID", guid).put("isAuto", false));
        received(guid);

        // Three page requests are expected for this session. With the loop below, rows 0 to 4 must
        // be absent and every later row present, so 225 stored rows means the session holds 230
        // logs.
        assertEquals(3, vendor.requests(LIST).size());
        Set<Long> stored = new HashSet<Long>();
        for (UserGatewaySentLogModel row : rows()) {
            stored.add(row.getLogId());
            // Stored rows must still be unsent even though the sender is expected to have started.
            assertFalse(row.isSend());
        }
        List<VendorServer.Log> logs = vendor.sessionLogs(guid);
        for (int i = 0; i < logs.size(); i++) {
            // The message names the failing index, so a wrong boundary, such as row 4 stored or
            // row 5 missing, shows directly.
            assertEquals("row " + i, i >= 5, stored.contains(logs.get(i).LogId));
        }
        assertEquals(225, stored.size());
        assertTrue(senderStarted());
    }

    @Test
    public void aRefusedPageRequestEndsTheDownload() throws Exception {
        signIn();
        db.putInt("ITEM_ID", 0); // an item the server holds for no device of this account
        push(new JSONObject().put("notifyType", 0).put("sessionGUID", vendor.scheduleSession(Host.ANDROID_ID, 150, 1, 0)).put("isAuto", false));
        // Exactly one list request is expected: the refusal ends the download instead of moving on
        // to another page, and nothing is stored.
        assertListRequestedOnce();
        assertTrue(rows().isEmpty());
    }

    @Test
    @Config(instrumentedPackages = {"jaldanex.sms.activities", "jaldanex.sms.onesignal"}) // clock reads follow the device clock
    public void autoPushQueuesItsRowAndStartsSendingAfterTenQuietSeconds() throws Exception {
        signIn();
        String sent = vendor.scheduleSession(Host.ANDROID_ID, 1, 1, 0);
        // The first push's session is never reported received. After both pushes only the second
        // session's first log is stored, so the wait below must see exactly one row.
        push(new JSONObject(vendor.listPayload(sent, true)));
        final String guid = vendor.scheduleSession(Host.ANDROID_ID, 3, 0, 0);
        final VendorServer.Log first = vendor.sessionLogs(guid).get(0);
        push(new JSONObject(vendor.listPayload(guid, true)));
        // Polls until exactly one row exists rather than asserting right after the push.
        waitFor("the auto row stored", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rows().size() == 1;
            }
        });
        UserGatewaySentLogModel row = rows().get(0);
        assertEquals(first.LogId, row.getLogId());
        assertEquals(first.MobileNumber, row.getMobileNumber());
        assertEquals(first.Message, row.getMessage());

        // With the device clock under test control, 9 simulated seconds must leave sending
        // unstarted and no received report sent. Two more, 11 in total, must start the sender and
        // send exactly one report, for the second session.
        advance(9);
        assertFalse(senderStarted());
        assertTrue(vendor.requests("/api/user/updateloglistisreceived").isEmpty());
        advance(2);
        assertTrue(senderStarted());
        List<VendorServer.Request> reports = vendor.requests("/api/user/updateloglistisreceived");
        assertEquals(1, reports.size());
        assertEquals(guid, reports.get(0).params.get("SessionGUID"));
        assertTrue(vendor.isReceived(guid));
        assertFalse(vendor.isReceived(sent));
    }

    @Test
    public void contactAndAmazonPushesPostNotificationsThatOpenTheirScreens() throws Exception {
        signIn();
        // A notifyType 1 push carries the contact fields that the detail screen shows in txt1,
        // txt2 and txt3 after the tap.
        push(new JSONObject().put("notifyType", 1).put("contactId", 7).put("contactGroupId", 3)
                .put("contactName", "Tran Minh").put("mobileNumber", "0987654321").put("email", "minh@example.com"));
        Activity detail = open(notifications().get(0));
        assertTrue(detail instanceof ContactDetailActivity);
        assertEquals("Tran Minh", ((TextView) detail.findViewById(R.id.txt1)).getText().toString());
        assertEquals("0987654321", ((TextView) detail.findViewById(R.id.txt2)).getText().toString());
        assertEquals("minh@example.com", ((TextView) detail.findViewById(R.id.txt3)).getText().toString());

        // A notifyType 2 push posts a second notification with fixed resource text that leads to
        // LoadingActivity. Its flags are checked directly instead of through open().
        push(new JSONObject().put("notifyType", 2));
        assertEquals(2, notifications().size());
        Notification amazon = notifications().get(1);
        assertEquals(app.getString(R.string.notify_over_message_in_amazon), amazon.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(LoadingActivity.class.getName(), shadowOf(amazon.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue((shadowOf(amazon.contentIntent).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
    }

    /** Taps the notification: its PendingIntent must be one the platform accepts (targetSdk 31+). */
    private Activity open(Notification notification) throws Exception {
        PendingIntent tap = notification.contentIntent;
        // Checked before send(), so a tap intent lacking both flags fails here with this message.
        assertTrue("FLAG_IMMUTABLE or FLAG_MUTABLE is required",
                (shadowOf(tap).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
        tap.send();
        // send() only records the start; the activity is taken from the application's started
        // queue and then created from that intent by class name.
        Intent started = shadowOf(app).getNextStartedActivity();
        return Host.launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }
}
