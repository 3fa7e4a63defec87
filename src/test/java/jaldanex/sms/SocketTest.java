package jaldanex.sms;

import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.db.UserGatewaySentLogModel;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** "hasNewList" on MainActivity's socket. */
public class SocketTest extends GatewayTest {
    private MainActivity openMain() {
        signIn();
        return connected(Host.launch(MainActivity.class, new Intent()));
    }

    private MainActivity connected(MainActivity main) {
        waitFor("MainActivity's socket connected", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return standIns.socket.isConnected(Host.ANDROID_ID);
            }
        });
        return main;
    }

    @Test
    public void hasNewListDownloadsTheSessionAndStartsSending() throws Exception {
        MainActivity main = openMain();
        final String guid = vendor.scheduleSession(Host.ANDROID_ID, 150, 1, 0);
        standIns.pushList(Host.ANDROID_ID, guid, false);
        received(guid);
        // The session must end as 149 stored rows fetched over two list requests, followed by a
        // started sender.
        assertEquals(149, rows().size());
        assertEquals(2, vendor.requests(LIST).size());
        assertTrue(senderStarted());
        main.finish();
    }

    @Test
    public void aRefusedListRequestIsNotRepeated() throws Exception {
        signIn();
        db.putInt("ITEM_ID", 0); // an item the server holds for no device of this account
        MainActivity main = connected(Host.launch(MainActivity.class, new Intent()));
        standIns.pushList(Host.ANDROID_ID, vendor.scheduleSession(Host.ANDROID_ID, 150, 1, 0), false);
        // The refused request must not be repeated.
        assertListRequestedOnce();
        main.finish();
    }

    @Test
    public void resumingBeforeTheSocketConnectsHandlesEachListOnce() throws Exception {
        signIn();
        // The socket is down at launch, so the pause and resume happen before any connection
        // exists.
        standIns.socket.stop();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        controller.pause().resume();
        standIns.socket.start();
        connected(controller.get());
        final String guid = vendor.scheduleSession(Host.ANDROID_ID, 150, 1, 0);
        standIns.pushList(Host.ANDROID_ID, guid, false);
        received(guid);
        Host.settle();
        // Still exactly two list requests, as in the plain case, so the resume did not cause the
        // list to be handled twice.
        assertEquals(2, vendor.requests(LIST).size());
        controller.get().finish();
    }

    @Test
    @Config(instrumentedPackages = {"jaldanex.sms.activities", "jaldanex.sms.onesignal"}) // clock reads follow the device clock
    public void autoListsInABurstAreQueuedAndReportedInOneCallAfterTenQuietSeconds() throws Exception {
        MainActivity main = openMain();
        final List<VendorServer.Log> first = session(2);
        final List<VendorServer.Log> second = session(2);
        standIns.pushList(Host.ANDROID_ID, first.get(0).SessionGUID, true);
        standIns.pushList(Host.ANDROID_ID, second.get(0).SessionGUID, true);
        waitFor("both auto rows stored", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rows().size() == 2;
            }
        });
        // The two answers may come back in either order.
        Set<String> stored = new HashSet<String>();
        // Each row is keyed by id and message so the two stored rows can be compared with the two
        // sessions' first logs.
        for (UserGatewaySentLogModel row : rows()) {
            stored.add(row.getLogId() + " " + row.getMessage());
        }
        assertEquals(new HashSet<String>(Arrays.asList(first.get(0).LogId + " " + first.get(0).Message,
                second.get(0).LogId + " " + second.get(0).Message)), stored);

        // Nine seconds after the burst the sender has not started; by eleven it runs.
        advance(9);
        assertFalse(senderStarted());
        advance(2);
        assertTrue(senderStarted());
        // A single report carries both session GUIDs, comma-joined in either order.
        List<VendorServer.Request> reports = vendor.requests("/api/user/updateloglistisreceived");
        assertEquals(1, reports.size());
        assertEquals(new HashSet<String>(Arrays.asList(first.get(0).SessionGUID, second.get(0).SessionGUID)),
                new HashSet<String>(Arrays.asList(reports.get(0).params.get("SessionGUID").split(","))));
        main.finish();
    }
}
