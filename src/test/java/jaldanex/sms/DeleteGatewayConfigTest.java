/*
 * Checks the screen that removes this device from the account. Typing yes and confirming deletes
 * only this phone's device on the VendorServer, signs out and opens the login screen. Empty or
 * other text only shows a toast and sends nothing. A refusal from the server shows the server's
 * message in a dialog and leaves the user signed in.
 */
package jaldanex.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jaldanex.sms.activities.DeleteGatewayConfigActivity;
import jaldanex.sms.activities.LoginActivity;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DeleteGatewayConfigTest extends ScreenFlowTest {

    @Test
    public void yesRemovesThisDeviceAndSignsOut() {
        signIn();
        vendor.addDevice(EMAIL, "another-phone", "0911111111", true);
        // Leading and trailing spaces and upper case are still accepted as yes.
        Activity screen = confirm(" YES ");
        assertEquals(LoginActivity.class, next(screen).getClass());
        assertTrue(screen.isFinishing());
        assertNull(vendor.device(Host.ANDROID_ID));
        // The account's other device remains, so only this phone's device is removed.
        assertNotNull(vendor.device("another-phone"));
        assertFalse(db.getBoolean("IS_LOGINED", true));
        assertEquals("false", db.getString("IS_CONFIRM_PHONE"));
        assertEquals("\u0110a\u0303 xo\u0301a c\u00e2\u0301u hi\u0300nh", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrOtherTextOnlyWarns() {
        signIn();
        Activity screen = confirm("");
        assertEquals("Vui lo\u0300ng nh\u00e2\u0323p th\u00f4ng tin", ShadowToast.getTextOfLatestToast());
        // Reuses the same screen: after the empty-input toast, a wrong word gets a different
        // toast.
        confirm(screen, "no");
        assertEquals("Vui lo\u0300ng ki\u00ea\u0309m tra la\u0323i xa\u0301c th\u01b0\u0323c!", ShadowToast.getTextOfLatestToast());
        Host.settle();
        // Settles before counting, so any request the clicks had queued would already be recorded.
        assertEquals(0, vendor.requests("/api/user/deleteusergateway").size());
        assertFalse(screen.isFinishing());
        assertNotNull(vendor.device(Host.ANDROID_ID));
    }

    @Test
    public void serverRefusalShowsItsMessageAndStays() {
        signIn();
        vendor.createAccount("other@example.com", PASSWORD, "Minh", "Tran", "0933333333", true, 0);
        // Swaps in another account's token, so the delete is requested for an account that does
        // not own this device, and the server refuses it.
        db.putString("USER_TOKEN", vendor.tokenFor("other@example.com"));
        Activity screen = confirm("yes");
        waitFor("the server's message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Kh\u00f4ng t\u00ecm th\u1ea5y", message.getText().toString());
        assertFalse(screen.isFinishing());
        assertTrue(db.getBoolean("IS_LOGINED", false));
        assertNotNull(vendor.device(Host.ANDROID_ID));
    }

    /**
     * Launches a fresh screen on each call, then types the text and confirms.
     */
    private Activity confirm(String text) {
        return confirm(Host.launch(DeleteGatewayConfigActivity.class, new Intent(app, DeleteGatewayConfigActivity.class)), text);
    }

    private static Activity confirm(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.edDongY)).setText(text);
        screen.findViewById(R.id.btnTienHanhXoa).performClick();
        // Lets the click's request and its reply run on the main looper before the caller asserts.
        Host.settle();
        return screen;
    }
}
