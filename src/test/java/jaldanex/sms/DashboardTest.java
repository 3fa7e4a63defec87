/*
 * Checks the main dashboard against the VendorServer: the account header and status lines, message
 * counts per period, redirection to phone verification for an unconfirmed device or an inactive
 * account, and the card for locally failed sends. It also covers the drawer and header links, the
 * info dialog and logout. Server logs are seeded with dates relative to now, and local rows go
 * into Room off the main thread. counts polls the twelve count views until they read as expected.
 */
package jaldanex.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import jaldanex.sms.activities.DeleteGatewayConfigActivity;
import jaldanex.sms.activities.HistoryMessageActivity;
import jaldanex.sms.activities.HistoryMessageSuccessActivity;
import jaldanex.sms.activities.InputNumberPhoneActivity;
import jaldanex.sms.activities.LoginActivity;
import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.activities.user.ConnectSmsToHttpPostActivity;
import jaldanex.sms.activities.user.ProfileActivity;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.payments.PaymentsActivity;
import jaldanex.sms.settings.SettingActivity;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends ScreenFlowTest {
    /**
     * DAY is long so that daysAgo * DAY stays exact: 40 days is 3,456,000,000 ms, more than an int
     * holds.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /**
     * The twelve count views, in the order the expected strings list them: mail and SMS totals,
     * then count and share for normal mail, auto mail, brand, OTP and gateway.
     */
    private static final int[] COUNTS = {R.id.txt11, R.id.txt12, R.id.txt13, R.id.txt14, R.id.txt15, R.id.txt16,
            R.id.txt17, R.id.txt18, R.id.txt19, R.id.txt20, R.id.txt21, R.id.txt22};

    @Test
    public void dashboardShowsTheAccountAndTheServersCountsPerPeriod() {
        signIn();
        seed(0, VendorServer.TYPE_GATEWAY, true, 2);
        seed(0, VendorServer.TYPE_OTP, true, 1);
        seed(0, VendorServer.TYPE_BRAND, true, 1);
        seed(0, VendorServer.TYPE_MAIL, true, 1);
        seed(0, VendorServer.TYPE_AUTO_MAIL, true, 1);
        // A failed gateway log and one with no result; the expected counts show that neither is
        // counted.
        seed(0, VendorServer.TYPE_GATEWAY, false, 1);
        seed(0, VendorServer.TYPE_GATEWAY, null, 1);
        // Older logs fall only into the wider periods: those from 5 days ago enter selections 1
        // and 2, the 20-day log enters only selection 2, and the 40-day log enters none.
        seed(5, VendorServer.TYPE_GATEWAY, true, 1);
        seed(5, VendorServer.TYPE_MAIL, true, 1);
        seed(20, VendorServer.TYPE_BRAND, true, 1);
        seed(40, VendorServer.TYPE_OTP, true, 1);
        VendorServer.Group group = vendor.addGroup(EMAIL, "Khach quen", true);
        vendor.addContact(group.ContactGroupId, "An", "0911111111");
        vendor.addContact(group.ContactGroupId, "Binh", "0922222222");

        final MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        NavigationView nav = main.findViewById(R.id.nav_view);
        waitFor("the account", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.txtName).equals("Lan Nguyen");
            }
        });
        View header = nav.getHeaderView(0);
        assertEquals(EMAIL, ((TextView) header.findViewById(R.id.txtEmail)).getText().toString());
        // The balance of 150000 is shown with a comma between thousands.
        assertEquals("+ 150,000 VN\u0110", ((TextView) header.findViewById(R.id.btnBalance)).getText().toString());
        assertEquals(main.getString(R.string.status_actived), text(main, R.id.txt1));
        assertEquals(main.getString(R.string.status_sim1_ready), text(main, R.id.txt2));
        assertEquals("App version: 2.0.59", text(main, R.id.txt3));
        assertEquals(View.GONE, main.findViewById(R.id.cardViewProcess).getVisibility());
        assertFalse(main.isFinishing());

        // mail, SMS; normal mail, share; auto mail, share; brand, share; OTP, share; gateway, share
        counts(main, "2 4 1 50.00% 1 50.00% 1 25.00% 1 25.00% 2 50.00%");
        // The counts checked just above are for today. Mail 2 is normal mail 1 plus auto mail 1,
        // each 50.00%. SMS 4 is gateway 2 plus brand 1 plus OTP 1, giving 50.00%, 25.00% and
        // 25.00%. txt23 shows 2, which matches the two contacts seeded in the group.
        assertEquals("2", text(main, R.id.txt23));
        Spinner spinner = main.findViewById(R.id.spinner1);
        spinner.setSelection(1);
        // Selection 1 adds the 5-day gateway and mail logs: with mail at 3, normal mail is 2/3 =
        // 66.67%, and with SMS at 5, gateway is 3/5 = 60.00%.
        counts(main, "3 5 2 66.67% 1 33.33% 1 20.00% 1 20.00% 3 60.00%");
        spinner.setSelection(2);
        // Selection 2 also adds the 20-day brand log: SMS is 6, brand 2/6 = 33.33% and OTP 1/6 =
        // 16.67%, while the 40-day OTP log stays out.
        counts(main, "3 6 2 66.67% 1 33.33% 2 33.33% 1 16.67% 3 50.00%");
    }

    @Test
    public void unconfirmedDeviceOrInactiveAccountGoesToPhoneVerification() {
        VendorServer.Account account = signIn();
        // Changes the device record the VendorServer already holds, so the app's next load sees
        // the device as unconfirmed.
        vendor.device(Host.ANDROID_ID).IsConfirmed = false;
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(InputNumberPhoneActivity.class, next(main).getClass());
        assertTrue(main.isFinishing());
        // An unconfirmed device finishes the dashboard and stores IS_CONFIRM_PHONE as the string
        // "false".
        assertEquals("false", db.getString("IS_CONFIRM_PHONE"));

        vendor.device(Host.ANDROID_ID).IsConfirmed = true;
        // With the device confirmed but the account inactive, the dashboard still opens
        // verification, but it stays open and shows the inactive status.
        account.Active = false;
        main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(InputNumberPhoneActivity.class, next(main).getClass());
        assertEquals(main.getString(R.string.status_unactive), text(main, R.id.txt1));
        assertFalse(main.isFinishing());
    }

    @Test
    public void notSentCardCountsFailedRowsAndOpensThem() throws InterruptedException {
        signIn();
        // Rows 1 and 2 were sent and failed, row 3 was sent and succeeded, and row 4 was not sent;
        // only the first two count, so the card reads 2.
        room(1, true, false);
        room(2, true, false);
        room(3, true, true);
        room(4, false, false);
        final MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor("the card", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.cardViewProcess).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(main.getString(R.string.have_x_message_not_sent, 2), text(main, R.id.txtMessageError));
        main.findViewById(R.id.btnProcess).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HistoryMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("IS_GET_ERROR_MESSAGE", false));
        // Opening the list of failed messages hides the card.
        assertEquals(View.GONE, main.findViewById(R.id.cardViewProcess).getVisibility());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Clears the activities started during launch, so the checks below see only what the
        // drawer starts.
        drain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        Object[][] items = {
                {R.id.action_5, HistoryMessageActivity.class},
                {R.id.action_7, HistoryMessageActivity.class},
                {R.id.action_2, HistoryMessageSuccessActivity.class},
                {R.id.action_SmsHttpPost, ConnectSmsToHttpPostActivity.class},
                {R.id.action_NapTien, PaymentsActivity.class},
                {R.id.action_3, SettingActivity.class},
                {R.id.action_4, DeleteGatewayConfigActivity.class},
        };
        for (Object[] item : items) {
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            Activity screen = Host.follow(main);
            assertEquals(item[1], screen.getClass());
            // Both history items open the same screen; only action_7 asks it for failed messages.
            if ((Integer) item[0] == R.id.action_5 || (Integer) item[0] == R.id.action_7) {
                assertEquals((Integer) item[0] == R.id.action_7, screen.getIntent().getBooleanExtra("IS_GET_ERROR_MESSAGE", false));
            }
        }
        nav.getMenu().performIdentifierAction(R.id.action_1, 0);
        // action_1 starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        nav.getHeaderView(0).findViewById(R.id.txtName).performClick();
        assertEquals(ProfileActivity.class, Host.follow(main).getClass());
        nav.getHeaderView(0).findViewById(R.id.btnBalance).performClick();
        assertEquals(PaymentsActivity.class, Host.follow(main).getClass());
    }

    @Test
    public void infoDialogAndLogout() {
        signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        drain();
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_info));
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(main.getString(R.string.huong_dan_su_dung),
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());

        String recurring = db.getString("RECURRING_CHECK_SERVICE_SEND_SMS_ID");
        // Launching the dashboard stored a recurring check id; logout must clear it to "".
        assertFalse(recurring.isEmpty());
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.action_6, 0);
        Host.settle();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.confirm_logout), confirm.getContentView().getText().toString());
        // Confirming clears IS_LOGINED and the recurring id, finishes the dashboard and opens the
        // login screen.
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(db.getBoolean("IS_LOGINED", true));
        assertEquals("", db.getString("RECURRING_CHECK_SERVICE_SEND_SMS_ID"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class, Host.follow(main).getClass());
    }

    /**
     * Seeds n logs of one type and result, each dated daysAgo whole days before now; success may
     * be null for a log with no result.
     */
    private void seed(int daysAgo, int type, Boolean success, int n) {
        for (int i = 0; i < n; i++) {
            vendor.seedLog(EMAIL, type, "0900000000", "Tin", new Date(System.currentTimeMillis() - daysAgo * DAY), success);
        }
    }

    /**
     * Inserts a local sent-log row through Room on a worker thread, because Room rejects queries
     * on the main thread, which is the thread the test runs on.
     */
    private static void room(long logId, boolean send, boolean success) {
        final UserGatewaySentLogModel row = new UserGatewaySentLogModel();
        row.setLogId(logId);
        row.setMobileNumber("09000000" + logId);
        row.setMessage("Tin " + logId);
        row.setSend(send);
        row.setSuccess(success);
        background(new Callable<Void>() {
            @Override
            public Void call() {
                dao().insertItem(row);
                return null;
            }
        });
    }

    /** Drops what the start of MainActivity left started (e.g. the notification check). */
    private void drain() {
        // Settles first, so that launch work posted to the main looper has started its activities
        // before they are dropped.
        Host.settle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Nothing is done with each intent; taking it off the queue is the point.
            continue;
        }
    }

    private static void counts(final Activity main, final String expected) {
        waitFor("counts " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper's clock by one second, so delayed UI updates
                // can run before the views are read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                StringBuilder shown = new StringBuilder();
                for (int id : COUNTS) {
                    // Joins the twelve texts with single spaces in COUNTS order, the same form as
                    // the expected string.
                    shown.append(shown.length() > 0 ? " " : "").append(text(main, id));
                }
                return shown.toString().equals(expected);
            }
        });
    }
}
