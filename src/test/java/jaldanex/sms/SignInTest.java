package jaldanex.sms;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import jaldanex.sms.activities.LoginActivity;
import jaldanex.sms.activities.MainActivity;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign in on LoginActivity. */
public class SignInTest extends AccountTest {
    private LoginActivity login() {
        return Host.launch(LoginActivity.class, new Intent());
    }

    @Test
    public void emailAndPasswordSignInToMain() {
        // Both the account and this device's Android id are registered, so sign-in goes through to
        // MainActivity.
        vendor.createAccount(EMAIL, PASSWORD, "Lan", "Nguyen", "0912345678", true, 0);
        vendor.addDevice(EMAIL, Host.ANDROID_ID, "0912345678", true);
        LoginActivity login = login();
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.email_sign_in_button);
        Activity screen = next(login);
        assertTrue(screen instanceof MainActivity);
        // Signing in records the login flag and keeps the password in the store.
        assertTrue(db.getBoolean("IS_LOGINED"));
        assertEquals(PASSWORD, db.getString("USER_PASSWORD"));
        assertSignedIn(EMAIL);
    }

    @Test
    public void emptyPasswordOrEmailWithoutAtIsRefusedWithoutRequest() {
        LoginActivity login = login();
        type(login, R.id.email, EMAIL);
        tap(login, R.id.email_sign_in_button);
        // Each check sets only its own field's error and clears the other one.
        assertEquals(app.getString(R.string.error_invalid_password), error(login, R.id.txtInPutLayoutPass));
        assertEquals(null, error(login, R.id.txtInPutLayoutEmail));
        type(login, R.id.email, "lan.nguyen.example.com");
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.email_sign_in_button);
        assertEquals(app.getString(R.string.error_invalid_email), error(login, R.id.txtInPutLayoutEmail));
        assertEquals(null, error(login, R.id.txtInPutLayoutPass));
        // Both refusals come from local checks, so the vendor received no request at all.
        assertTrue(vendor.requests().isEmpty());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void wrongPasswordOrUnreachableServerKeepsTheLoginScreenForAnotherTry() {
        vendor.createAccount(EMAIL, PASSWORD, "Lan", "Nguyen", "0912345678", true, 0);
        LoginActivity login = login();
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, "sai12345");
        tap(login, R.id.email_sign_in_button);
        // The wrong password brings up this toast, and the screen stays open.
        toast("M\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u00fang");
        assertFalse(login.isFinishing());

        // With the vendor stopped, even the right password fails with the retry toast, and no
        // login is recorded.
        vendor.stop();
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.email_sign_in_button);
        toast(app.getString(R.string.please_try_again));
        assertFalse(login.isFinishing());
        assertFalse(db.getBoolean("IS_LOGINED"));
    }
}
