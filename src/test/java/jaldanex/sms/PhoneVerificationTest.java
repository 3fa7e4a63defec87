/*
 * Tests phone confirmation for a device the server holds as unconfirmed. MainActivity routes the
 * user to InputNumberPhoneActivity, which sends the number and opens ConfirmNumberPhoneActivity;
 * there the server's code confirms the device and returns the user to MainActivity. Both screens
 * use the edit1 field and the btn1 button, so submit can drive either one. The tests also cover
 * empty input, a wrong code, back navigation, and the exit dialog that signs out and deletes the
 * device.
 */
package jaldanex.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jaldanex.sms.activities.ConfirmNumberPhoneActivity;
import jaldanex.sms.activities.InputNumberPhoneActivity;
import jaldanex.sms.activities.LoginActivity;
import jaldanex.sms.activities.MainActivity;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PhoneVerificationTest extends ScreenFlowTest {
    private static final String NUMBER = "0987654321";

    @Test
    public void numberAndServersCodeConfirmTheDevice() {
        Activity input = unconfirmedDeviceOpensNumberInput();
        Activity confirm = next(submit(input, NUMBER));
        assertEquals(ConfirmNumberPhoneActivity.class, confirm.getClass());
        assertTrue(input.isFinishing());
        // The number is stored locally as NUMBER_PHONE_2 before it is confirmed.
        assertEquals(NUMBER, db.getString("NUMBER_PHONE_2"));

        // phoneCode reads the code the server issued for this device id.
        Activity main = next(submit(confirm, vendor.phoneCode(Host.ANDROID_ID)));
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(app.getString(R.string.confirm_success), ShadowToast.getTextOfLatestToast());
        // The confirmation is stored as the string "true" rather than as a boolean.
        assertEquals("true", db.getString("IS_CONFIRM_PHONE"));
        VendorServer.Device device = vendor.device(Host.ANDROID_ID);
        assertTrue(device.IsConfirmed);
        assertEquals(NUMBER, device.MobileNumber);
        assertFalse(main.isFinishing());
    }

    @Test
    public void emptyNumberOrWrongCodeStays() {
        Activity input = unconfirmedDeviceOpensNumberInput();
        // Input made only of spaces counts as empty, so no verification request is sent.
        submit(input, "   ");
        assertEquals(app.getString(R.string.please_input_number_phone), ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertEquals(0, vendor.requests("/api/user/verifymobilenumberrequest").size());
        assertFalse(input.isFinishing());

        Activity confirm = next(submit(input, NUMBER));
        // Picks a six-digit code that is guaranteed to differ from the issued one.
        String wrong = vendor.phoneCode(Host.ANDROID_ID).equals("000000") ? "111111" : "000000";
        submit(confirm, wrong);
        toast("M\u00e3 x\u00e1c nh\u1eadn kh\u00f4ng \u0111\u00fang");
        assertFalse(confirm.isFinishing());
        assertFalse(vendor.device(Host.ANDROID_ID).IsConfirmed);

        // Back from the confirm screen returns to number input.
        confirm.onBackPressed();
        assertEquals(InputNumberPhoneActivity.class, next(confirm).getClass());
    }

    @Test
    public void backOffersExitWhichDeletesTheDeviceAndSignsOut() {
        Activity input = unconfirmedDeviceOpensNumberInput();
        input.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(input.isFinishing());
        // The exit button dismisses the dialog, clears the login flag, closes the screen and opens
        // login. The server-side device deletion finishes asynchronously, which is why the test
        // polls for it.
        dialog.findViewById(R.id.btExitPhone).performClick();
        assertFalse(dialog.isShowing());
        // The default of true makes the check fail if the key were missing, not only if it still
        // held true.
        assertFalse(db.getBoolean("IS_LOGINED", true));
        assertTrue(input.isFinishing());
        assertEquals(LoginActivity.class, next(input).getClass());
        waitFor("the device deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vendor.device(Host.ANDROID_ID) == null;
            }
        });

        // With IS_CONFIRM_PHONE set to "true", back just closes the screen. The latest dialog is
        // still the earlier one, so no new dialog was shown.
        db.putString("IS_CONFIRM_PHONE", "true");
        Activity again = Host.launch(InputNumberPhoneActivity.class, new Intent(app, InputNumberPhoneActivity.class));
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /** Signed in on a phone the server holds as unconfirmed: MainActivity sends the user here. */
    private Activity unconfirmedDeviceOpensNumberInput() {
        signIn();
        // Marks this device as unconfirmed on the server after sign-in, which makes MainActivity
        // redirect to number input.
        vendor.device(Host.ANDROID_ID).IsConfirmed = false;
        Activity input = next(Host.launch(MainActivity.class, new Intent(app, MainActivity.class)));
        assertEquals(InputNumberPhoneActivity.class, input.getClass());
        return input;
    }

    /**
     * Types into edit1 and taps btn1, then returns the same screen so the result can be passed
     * straight to next.
     */
    private static Activity submit(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit1)).setText(text);
        screen.findViewById(R.id.btn1).performClick();
        return screen;
    }
}
