/*
 * Tests the history screen, which lists stored send-log rows that are either not yet sent or
 * failed, depending on the IS_GET_ERROR_MESSAGE extra. Each test signs in, stores vendor log
 * sessions in the local table with a flag, opens the screen, drives its menu and dialogs, and then
 * checks the local rows, the server's records and any screen that was started. Resend asks for
 * confirmation and then runs the sender on the chosen rows only. Delete reports the chosen failed
 * rows to the server before removing them locally.
 */
package jaldanex.sms;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jaldanex.sms.activities.HistoryMessageActivity;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.settings.SettingActivity;
import jaldanex.sms.sms_sender.SmsSenderService;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The not-sent / failed screen. */
public class HistoryMessageTest extends GatewayTest {
    /**
     * Launches the screen with the extra set. With false it lists rows that were never sent; with
     * true it lists rows that were sent and failed.
     */
    private HistoryMessageActivity open(boolean failed) {
        return Host.launch(HistoryMessageActivity.class, new Intent().putExtra(HistoryMessageActivity.IS_GET_ERROR_MESSAGE, failed));
    }

    /**
     * Reads the header title. While rows remain, the screen appends the row count in parentheses,
     * for example " (3)".
     */
    private static String title(HistoryMessageActivity screen) {
        return ((TextView) screen.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void pendingRowsSelectedAreResentInAResendRunOfJustThoseRows() throws Exception {
        signIn();
        List<VendorServer.Log> pending = session(3);
        List<VendorServer.Log> failed = session(1);
        store(pending, false);
        store(failed, true);
        HistoryMessageActivity screen = open(false);
        // Only the three pending rows are counted, so the one stored as failed belongs to the
        // other list.
        assertEquals(app.getString(R.string.message_not_send) + " (3)", title(screen));

        shadowOf(screen).clickMenuItem(R.id.action_select_all);
        // Settling lets the select-all state reach the row views before one of them is tapped.
        Host.settle();
        ((RecyclerView) screen.findViewById(R.id.recyclerView1)).getChildAt(1).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_send);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.confirm_send_x_message, 2), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming closes the screen and hands the chosen rows to the sender.
        assertTrue(screen.isFinishing());

        assertTrue(runSender() instanceof SmsSenderService);
        finishSender();
        assertTrue(row(pending.get(0).LogId).isSuccess());
        assertTrue(row(pending.get(2).LogId).isSuccess());
        // The deselected row stays unsent, and the row from the failed list keeps its
        // sent-but-failed state. Together they show the run covered only the two chosen rows.
        assertFalse(row(pending.get(1).LogId).isSend());
        UserGatewaySentLogModel stillFailed = row(failed.get(0).LogId);
        assertTrue(stillFailed.isSend() && !stillFailed.isSuccess());
    }

    @Test
    public void resendOutsideTheTimeWindowOffersTheSettingsInstead() throws Exception {
        signIn();
        store(session(1), false);
        // Moves the clock outside the allowed sending hours, so the send action offers the
        // settings screen instead of a confirmation.
        outsideWindow();
        HistoryMessageActivity screen = open(false);
        shadowOf(screen).clickMenuItem(R.id.action_select_all);
        shadowOf(screen).clickMenuItem(R.id.action_send);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Accepting the offer opens settings without ever starting the sender service.
        assertFalse(senderStarted());
    }

    @Test
    public void failedRowsDeletedAreReportedAsFailuresThenRemoved() throws Exception {
        signIn();
        final List<VendorServer.Log> failed = session(2);
        List<VendorServer.Log> pending = session(1);
        store(failed, true);
        store(pending, false);
        HistoryMessageActivity screen = open(true);
        // Opened with true, so the title counts only the two failed rows and not the pending one.
        assertEquals(app.getString(R.string.message_cannot_sent) + " (2)", title(screen));

        shadowOf(screen).clickMenuItem(R.id.action_select_all);
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion completes asynchronously, so the test polls until only the pending row is left.
        waitFor("the failed rows removed", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return rows().size() == 1;
            }
        });
        assertEquals(pending.get(0).LogId, rows().get(0).getLogId());
        // Both deleted rows are reported to the server as failures, and the server log marks them
        // unsuccessful.
        assertEquals(2, vendor.failedLogIds().size());
        assertTrue(vendor.failedLogIds().contains(failed.get(0).LogId) && vendor.failedLogIds().contains(failed.get(1).LogId));
        assertFalse(vendor.log(failed.get(0).LogId).success);
        Host.settle();
        // With the list empty, the title drops its count, the empty notice txt1 becomes visible
        // and a success toast is shown.
        assertEquals(app.getString(R.string.message_cannot_sent), title(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt1).getVisibility());
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
    }
}
