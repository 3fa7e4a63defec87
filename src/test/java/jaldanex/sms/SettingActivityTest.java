/*
 * Exercises the settings screen. It shows stored values or defaults, checks edits, saves them to
 * the key-value store, and asks before saving while the sender runs. The third test starts
 * SmsSenderService through Robolectric itself and destroys it in finally. In that test the new
 * pacing applies from the gap after the one already waiting. Helpers pick times through the
 * MaterialDialog time picker, build log rows by id, and look up a row's sent flag by id.
 */
package jaldanex.sms;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.db.UserGatewaySentLogModelDao;
import jaldanex.sms.settings.SettingActivity;
import jaldanex.sms.settings.SettingContans;
import jaldanex.sms.sms_sender.SmsSenderService;
import jaldanex.sms.utils.MyUtils;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SettingActivity and the sender that obeys it. */
public class SettingActivityTest extends AppTest {

    @Test
    public void showsStoredOrDefaultValuesAndSaveStoresThem() {
        // Stores Mobifone's first timeout, the network, the 5-5-15 flag and the window. Mobifone's
        // second timeout and Viettel's are not stored, so their fields show 20 and 10.
        db.putInt(SettingContans.TIMEOUT_KEY_MOBIFONE, 60);
        db.putInt(SettingContans.NETWORK_USING, 2);
        db.putBoolean(SettingContans.IS_USE_5_5_15, true);
        db.putInt("FROM_HOUR", 8);
        db.putInt("FROM_MINUTE", 30);
        db.putInt("TO_HOUR", 17);
        db.putInt("TO_MINUTE", 0);
        SettingActivity screen = Host.launch(SettingActivity.class, new Intent(app, SettingActivity.class));
        assertTrue(TextUtils.isEmpty(((Toolbar) screen.findViewById(R.id.toolbar)).getTitle()));
        assertEquals("60", text(screen, R.id.txt1));
        assertEquals("20", text(screen, R.id.txt2));
        assertEquals("10", text(screen, R.id.txt3));
        assertEquals(2, ((Spinner) screen.findViewById(R.id.spinner1)).getSelectedItemPosition());
        assertTrue(((CheckBox) screen.findViewById(R.id.checkBox)).isChecked());
        // Hours and minutes are shown zero-padded: hour 8 and minute 30 read "08:30".
        assertEquals("08:30", text(screen, R.id.txtFrom));
        assertEquals("17:00", text(screen, R.id.txtTo));

        pickTime(screen, R.id.txtFrom, 7, 15);
        assertEquals("07:15", text(screen, R.id.txtFrom));
        pickTime(screen, R.id.txtTo, 21, 45);
        assertEquals("21:45", text(screen, R.id.txtTo));
        ((EditText) screen.findViewById(R.id.txt1)).setText(" ");
        ((EditText) screen.findViewById(R.id.txt3)).setText("15");
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(4);
        ((CheckBox) screen.findViewById(R.id.checkBox)).setChecked(false);
        // Saves with a blank first field. The save still succeeds, and Mobifone's first timeout
        // stays 60.
        screen.findViewById(R.id.button1).performClick();
        Host.settle();

        // A successful save shows a toast and closes the screen.
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(60, db.getInt(SettingContans.TIMEOUT_KEY_MOBIFONE, -1));
        // The untouched default 20 is written back as well.
        assertEquals(20, db.getInt(SettingContans.TIMEOUT_KEY_MOBIFONE_2, -1));
        assertEquals(15, db.getInt(SettingContans.TIMEOUT_KEY_VIETTEL, -1));
        // The spinner position is stored as the network number, here 4.
        assertEquals(4, db.getInt(SettingContans.NETWORK_USING, -1));
        assertFalse(db.getBoolean(SettingContans.IS_USE_5_5_15, true));
        assertEquals(7, db.getInt("FROM_HOUR", -1));
        assertEquals(15, db.getInt("FROM_MINUTE", -1));
        assertEquals(21, db.getInt("TO_HOUR", -1));
        assertEquals(45, db.getInt("TO_MINUTE", -1));
    }

    @Test
    public void windowNotEndingAfterItsStartOrANonNumberIsRefused() {
        SettingActivity screen = Host.launch(SettingActivity.class, new Intent(app, SettingActivity.class));
        ((EditText) screen.findViewById(R.id.txt1)).setText("33");
        // Equal start and end times are refused as soon as the end is picked, not only on save.
        pickTime(screen, R.id.txtFrom, 9, 0);
        pickTime(screen, R.id.txtTo, 9, 0);
        assertEquals(app.getString(R.string.time_invalid), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts proves that the save raises its own refusal rather than leaving the
        // earlier one.
        ShadowToast.reset();
        screen.findViewById(R.id.button1).performClick();
        Host.settle();
        assertEquals(app.getString(R.string.time_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A refused save writes nothing, not even the valid 33 typed into the first field.
        assertEquals(-1, db.getInt(SettingContans.TIMEOUT_KEY_MOBIFONE, -1));
        assertEquals(-1, db.getInt("FROM_HOUR", -1));

        // Once the window is valid, a non-number in the second field fails the whole save, so
        // neither that key nor the network is stored.
        pickTime(screen, R.id.txtTo, 18, 0);
        ((EditText) screen.findViewById(R.id.txt2)).setText("abc");
        screen.findViewById(R.id.button1).performClick();
        Host.settle();
        assertEquals(app.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(-1, db.getInt(SettingContans.TIMEOUT_KEY_MOBIFONE_2, -1));
        assertEquals(-1, db.getInt(SettingContans.NETWORK_USING, -1));
    }

    @Test
    public void whileSendingSaveAsksFirstAndTheSenderPacesByTheSavedNetwork() {
        signIn();
        // Both Mobifone timeouts are 10 seconds, which is the pace in force when the run starts.
        db.putInt(SettingContans.TIMEOUT_KEY_MOBIFONE, 10);
        db.putInt(SettingContans.TIMEOUT_KEY_MOBIFONE_2, 10);
        final UserGatewaySentLogModelDao dao = dao();
        // Rows are inserted through background(...), the same way isSent reads them.
        background(new Callable<Void>() {
            @Override
            public Void call() {
                dao.insertArray(row(1, MyUtils.getCurrentDateEn()), row(2, MyUtils.getCurrentDateEn()),
                        row(3, MyUtils.getCurrentDateEn()));
                return null;
            }
        });
        MyUtils.startServiceSMS_Socket(app);
        // The service is built by hand from the intent the app asked to start, so the test owns
        // its lifecycle and must destroy it.
        ServiceController<SmsSenderService> sender = Robolectric.buildService(SmsSenderService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        try {
            // Settings change only after the first row is reported, so a 10-second gap is already
            // scheduled.
            waitFor("the first row sent and reported", reported(1));
            Host.settle();

            SettingActivity screen = Host.launch(SettingActivity.class, new Intent(app, SettingActivity.class));
            ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(1);
            ((EditText) screen.findViewById(R.id.txt3)).setText("3");
            ((EditText) screen.findViewById(R.id.txt4)).setText("3");
            // Picks network 1 and sets both Viettel fields to 3 seconds. Saving while the sender
            // runs brings up a confirmation dialog instead of saving.
            screen.findViewById(R.id.button1).performClick();
            Host.settle();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.confirm_new_setting_for_service_running),
                    ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
            // Nothing is stored until the dialog is confirmed.
            assertEquals(-1, db.getInt(SettingContans.NETWORK_USING, -1));
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.settle();
            assertTrue(screen.isFinishing());
            assertEquals(1, db.getInt(SettingContans.NETWORK_USING, -1));

            // The gap already waiting keeps the old pace (Mobifone 10 s); the next one takes Viettel's 3 s.
            advance(10);
            waitFor("the second row sent and reported", reported(2));
            Host.settle();
            // (The clock also moves a few frames while the screens settle, so no millisecond edge.)
            advance(2);
            // Two seconds into the new 3-second gap the third row is still unsent; one more second
            // sends it.
            assertFalse(isSent(3).call());
            advance(1);
            waitFor("the third row sent", isSent(3));
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            // The service is torn down whether or not an assertion failed.
            sender.destroy();
        }
    }

    /** The sender reports a success once it has recorded the row and scheduled the next. */
    private Callable<Boolean> reported(final long id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vendor.succeededLogIds().contains(id);
            }
        };
    }

    /**
     * Opens the time dialog by tapping the label, sets the picker and confirms. Settling after
     * each tap lets the dialog appear and the label update before the caller reads it.
     */
    private static void pickTime(SettingActivity screen, int label, int hour, int minute) {
        screen.findViewById(label).performClick();
        Host.settle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.getCustomView().findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Host.settle();
    }

    /**
     * Builds a log row whose number and message derive from the id: id 2 gives "090000002" and
     * "Tin nhan 2". The send and success flags are not set.
     */
    static UserGatewaySentLogModel row(long id, String insertDate) {
        UserGatewaySentLogModel row = new UserGatewaySentLogModel();
        row.setLogId(id);
        row.setMobileNumber("09000000" + id);
        row.setMessage("Tin nhan " + id);
        row.setInsertDate(insertDate);
        return row;
    }

    /**
     * Scans every stored row through background(...) for the id. It returns that row's sent flag,
     * or false when no row has the id.
     */
    static Callable<Boolean> isSent(final long id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return background(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        for (UserGatewaySentLogModel row : dao().getAll()) {
                            if (row.getLogId() == id) {
                                return row.isSend();
                            }
                        }
                        return false;
                    }
                });
            }
        };
    }
}
