package jaldanex.sms;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import androidx.appcompat.app.AlertDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.settings.SettingContans;
import jaldanex.sms.sms_sender.SmsSenderService;
import jaldanex.sms.utils.MyUtils;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sending service. */
public class SendingTest extends GatewayTest {
    @Test
    public void sendsEachRowMarksItsResultReportsSuccessesAndShowsProgressOnMain() throws Exception {
        signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        List<VendorServer.Log> logs = session(3);
        store(logs, false);
        // Turning simulation off sends through SmsManager, so each text shows up on the
        // Robolectric SMS shadow. The last test leaves the flag alone and expects no text there.
        Config.isRunSimulationSMS = false;
        MyUtils.startServiceSMS_Socket(app);
        runSender();

        View card = main.findViewById(R.id.cardViewStop);
        // The stop card is visible while the sender runs and must be hidden again once the sender
        // finishes.
        assertTrue(card.isShown());
        // Only the middle text gets a generic failure, so row 1 is the one expected unsuccessful
        // below and never reported as a success.
        int[] results = {Activity.RESULT_OK, SmsManager.RESULT_ERROR_GENERIC_FAILURE, Activity.RESULT_OK};
        for (int i = 0; i < 3; i++) {
            ShadowSmsManager.TextSmsParams sent = nextSms(results[i]);
            assertEquals(logs.get(i).MobileNumber, sent.getDestinationAddress());
            assertEquals(logs.get(i).Message, sent.getText());
            // Progress reads as the sending label, the number and a one-based count over the
            // total; the second row, for example, shows "(2/3)".
            assertEquals(app.getString(R.string.sending) + " " + logs.get(i).MobileNumber + " (" + (i + 1) + "/3)",
                    ((TextView) main.findViewById(R.id.txtSending)).getText().toString());
        }
        finishSender();
        assertFalse(card.isShown());

        // Every row ends up marked sent whatever its result; only the success flag follows the
        // result code.
        for (int i = 0; i < 3; i++) {
            UserGatewaySentLogModel row = row(logs.get(i).LogId);
            assertTrue(row.isSend());
            assertEquals(i != 1, row.isSuccess());
        }
        final VendorServer.Log last = logs.get(2);
        // Reports reach the vendor asynchronously, so the test waits for the last success before
        // it checks the others.
        waitFor("the last success reported", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Boolean.TRUE.equals(vendor.log(last.LogId).success);
            }
        });
        assertTrue(vendor.log(logs.get(0).LogId).success);
        // A failed text leaves the vendor's success unset (null, not false) and keeps the row out
        // of the succeeded ids.
        assertNull(vendor.log(logs.get(1).LogId).success);
        assertFalse(vendor.succeededLogIds().contains(logs.get(1).LogId));
        main.finish();
    }

    @Test
    public void keepsToTheTimeWindowAndWaitsBetweenMessagesAsTheSettingsSay() throws Exception {
        signIn();
        // Network 1 makes the Viettel timeouts apply. With 40 and 50 stored, the second text must
        // wait more than 39 seconds and be out by 50.
        db.putInt(SettingContans.NETWORK_USING, 1);
        db.putInt(SettingContans.TIMEOUT_KEY_VIETTEL, 40);
        db.putInt(SettingContans.TIMEOUT_KEY_VIETTEL_2, 50);
        // The run starts outside the allowed sending hours, so the first two minutes send nothing.
        outsideWindow();
        List<VendorServer.Log> logs = session(2);
        store(logs, false);
        Config.isRunSimulationSMS = false;
        MyUtils.startServiceSMS_Socket(app);
        runSender();

        advance(120);
        assertNull(sms().getLastSentTextMessageParams());
        // While it waits, the sender's progress notification, posted under id 3333, carries the
        // out-of-range text.
        Notification progress = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3333);
        assertEquals(app.getString(R.string.time_not_in_range_to_send), progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Opening the window to the whole day lets the first row go out within the next 60
        // seconds.
        window(0, 0, 23, 59);
        advance(60);
        assertEquals(logs.get(0).MobileNumber, nextSms(Activity.RESULT_OK).getDestinationAddress());
        // The second text is still held 39 seconds after the first; 11 more seconds, 50 in all,
        // release it.
        advance(39);
        assertNull(sms().getLastSentTextMessageParams());
        advance(11);
        assertEquals(logs.get(1).MobileNumber, nextSms(Activity.RESULT_OK).getDestinationAddress());
        finishSender();
    }

    @Test
    public void simulatedRunStopsFromMainAndKeepsTheRestWaiting() throws Exception {
        signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        final List<VendorServer.Log> logs = session(2);
        store(logs, false);
        // The simulation flag is not cleared here, so rows are marked successful without any text
        // reaching the SMS shadow.
        MyUtils.startServiceSMS_Socket(app);
        runSender();
        // The test waits for the first simulated success so that the stop lands between rows.
        waitFor("the first row simulated as sent", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return row(logs.get(0).LogId).isSuccess();
            }
        });

        // Stop asks for confirmation first; the positive button stops the service.
        main.findViewById(R.id.btnStop).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        // Under Robolectric, stopService only records the intent. The test therefore checks that
        // the intent names the sender, then destroys the controller itself and clears the field.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(SmsSenderService.class.getName(), stopped.getComponent().getClassName());
        sender.destroy();
        sender = null;
        // Five more minutes bring no further send: the second row stays unsent and the card stays
        // hidden.
        advance(300);
        assertFalse(main.findViewById(R.id.cardViewStop).isShown());
        assertFalse(row(logs.get(1).LogId).isSend());
        assertFalse(MyUtils.isServiceRunning(app));
        assertNull(sms().getLastSentTextMessageParams());
        main.finish();
    }
}
