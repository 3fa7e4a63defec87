/*
 * Tests password reset across four screens in order. The forgot-password screen requests a code,
 * the code screen checks it against the server, the change screen sends the new password, and
 * login then succeeds with that password. codeScreen builds the shared path up to the code screen.
 * The tests then either finish the happy path or check that an unknown email or a wrong code
 * leaves the user where they are.
 */
package jaldanex.sms;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import jaldanex.sms.activities.LoginActivity;
import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.activities.user.ChangePassForgotActivity;
import jaldanex.sms.activities.user.ForgotPasswordActivity;
import jaldanex.sms.activities.user.InPutCodeGetPassActivity;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password reset, ForgotPassword → InPutCodeGetPass → ChangePassForgot → LoginActivity. */
public class PasswordResetTest extends AccountTest {
    /**
     * Creates the server account, goes from login through the forgot screen, and returns the code
     * screen with the email carried over.
     */
    private Activity codeScreen() {
        vendor.createAccount(EMAIL, PASSWORD, "Lan", "Nguyen", "0912345678", true, 0);
        Activity login = Host.launch(LoginActivity.class, new Intent());
        tap(login, R.id.tvForgotPass);
        Activity forgot = Host.follow(login);
        assertTrue(forgot instanceof ForgotPasswordActivity);
        type(forgot, R.id.edEmailForgot, EMAIL);
        tap(forgot, R.id.btSentmail);
        Activity code = next(forgot);
        assertTrue(code instanceof InPutCodeGetPassActivity);
        assertEquals(EMAIL, ((TextView) code.findViewById(R.id.edEmailCode)).getText().toString());
        return code;
    }

    @Test
    public void issuedCodeAndNewPasswordThenSignIn() {
        Activity code = codeScreen();
        // resetCode reads the code the server issued for this email.
        type(code, R.id.edCode, vendor.resetCode(EMAIL));
        tap(code, R.id.btXacNhanCode);
        Activity change = next(code);
        assertTrue(change instanceof ChangePassForgotActivity);
        assertEquals(EMAIL, ((TextView) change.findViewById(R.id.edEmailChangePass)).getText().toString());
        type(change, R.id.edNewPassF, "moi12345");
        tap(change, R.id.btSaveChangePassF);
        Activity login = next(change);
        assertTrue(login instanceof LoginActivity);
        VendorServer.Request reset = vendor.requests("/api/user/resetpassword").get(0);
        // The new password travels in the request parameters and never appears in the query
        // string.
        assertEquals("moi12345", reset.params.get("Password"));
        assertFalse(reset.query, reset.query.contains("Password"));

        type(login, R.id.email, EMAIL);
        type(login, R.id.password, "moi12345");
        tap(login, R.id.email_sign_in_button);
        next(login);
        // startedFirst holds the first activity started after sign-in, which must be MainActivity.
        assertEquals(MainActivity.class.getName(), startedFirst);
        assertSignedIn(EMAIL);
    }

    @Test
    public void unknownEmailOrWrongCodeShowsToastAndStays() {
        Activity forgot = Host.launch(ForgotPasswordActivity.class, new Intent());
        type(forgot, R.id.edEmailForgot, "ai.do@example.com");
        tap(forgot, R.id.btSentmail);
        // The toast helper checks the expected toast text.
        toast("Kh\u00f4ng t\u00ecm th\u1ea5y");
        assertFalse(forgot.isFinishing());

        final Activity code = codeScreen();
        // Builds a code that surely differs from the real one: the issued code plus one, modulo
        // 10000, zero-padded to four digits. For example, 0420 becomes 0421 and 9999 wraps to
        // 0000.
        String wrong = String.format("%04d", (Integer.parseInt(vendor.resetCode(EMAIL)) + 1) % 10000);
        type(code, R.id.edCode, wrong);
        tap(code, R.id.btXacNhanCode);
        toast("Ma\u0303 xa\u0301c nh\u00e2\u0323n kh\u00f4ng chi\u0301nh xa\u0301c! Vui lo\u0300ng ki\u00ea\u0309m tra la\u0323i.");
        assertFalse(code.isFinishing());
        // After the wrong code, nothing is started and the server password is unchanged.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(PASSWORD, vendor.account(EMAIL).password);
    }
}
