/*
 * Checks that launching MainActivity schedules a periodic job found through the UUID stored under
 * RECURRING_CHECK_SERVICE_SEND_SMS_ID. It also checks that running the sender afterwards completes
 * the rows stored as waiting.
 */
package jaldanex.sms;

import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.work_manager.Recurring30MinutesWorker;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The recurring check MainActivity enqueues. */
public class RecurringTest extends GatewayTest {
    @Test
    public void mainEnqueuesTheCheckThatStartsSendingWaitingRows() throws Exception {
        signIn();
        List<VendorServer.Log> waiting = session(2);
        store(waiting, false);
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        WorkInfo work = WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(db.getString("RECURRING_CHECK_SERVICE_SEND_SMS_ID"))).get();
        assertTrue(work.getTags().contains(Recurring30MinutesWorker.class.getName()));
        // The expected repeat interval is 15 minutes, 900000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(15), work.getPeriodicityInfo().getRepeatIntervalMillis());

        runSender();
        finishSender();
        for (VendorServer.Log log : waiting) {
            assertTrue(row(log.LogId).isSuccess());
        }
        // Each waiting row ends successful, while the SmsManager shadow holds no last sent text.
        assertNull(sms().getLastSentTextMessageParams());
        main.finish();
    }
}
