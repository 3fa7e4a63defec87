package jaldanex.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import jaldanex.sms.activities.LoginActivity;
import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.activities.SignupActivity;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign up on SignupActivity. */
public class SignUpTest extends AccountTest {
    private SignupActivity fill(String email) {
        SignupActivity signup = Host.launch(SignupActivity.class, new Intent());
        type(signup, R.id.edfirstName, "Lan");
        type(signup, R.id.edlastName, "Nguyen");
        type(signup, R.id.edPhoneNumber, "0912345678");
        type(signup, R.id.edEmail, email);
        type(signup, R.id.edPassword, PASSWORD);
        type(signup, R.id.edReEnterPassword, PASSWORD);
        return signup;
    }

    @Test
    public void acceptedSignUpLeadsToLoginWhereTheAccountSignsIn() {
        SignupActivity signup = fill(EMAIL);
        tap(signup, R.id.btnSignUp);
        // Success moves on to LoginActivity with a toast, and the vendor holds the names and phone
        // as typed.
        Activity login = next(signup);
        assertTrue(login instanceof LoginActivity);
        assertEquals(app.getString(R.string.signup_success), ShadowToast.getTextOfLatestToast());
        VendorServer.Account account = vendor.account(EMAIL);
        assertEquals("Lan", account.FirstName);
        assertEquals("0912345678", account.MobilePhone);

        type(login, R.id.email, EMAIL);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.email_sign_in_button);
        next(login);
        // After the new account signs in, startedFirst must name MainActivity.
        assertEquals(MainActivity.class.getName(), startedFirst);
        assertSignedIn(EMAIL);
    }

    @Test
    public void fieldsAreCheckedAsTypedAndOnSubmit() {
        // An email ending in "@" is flagged while it is typed.
        SignupActivity signup = fill("lan.nguyen@");
        assertEquals("Enter A Valid Email Address", error(signup, R.id.txtEmail));
        // A two-letter last name is flagged and a six-letter one clears the error, consistent with
        // the three-character minimum.
        type(signup, R.id.edlastName, "Ng");
        assertEquals("At least 3 Characters", error(signup, R.id.txtlastName));
        type(signup, R.id.edlastName, "Nguyen");
        assertEquals(null, error(signup, R.id.txtlastName));
        // A nine-digit phone and a mismatched re-entered password are flagged on submit, along
        // with the still-bad email. The password field itself shows no error.
        type(signup, R.id.edPhoneNumber, "091234567");
        type(signup, R.id.edReEnterPassword, "matkhau2");
        tap(signup, R.id.btnSignUp);
        assertEquals("Enter A Valid Email Address", error(signup, R.id.txtEmail));
        assertEquals("Enter Valid Mobile Number", error(signup, R.id.txtPhoneNumber));
        assertEquals("Password Do Not Match", error(signup, R.id.txtReEnterPassword));
        assertEquals(null, error(signup, R.id.txtPassword));
        // A submit with errors sends nothing to the vendor and keeps the screen open.
        assertTrue(vendor.requests().isEmpty());
        assertFalse(signup.isFinishing());
    }

    @Test
    public void registeredEmailShowsAlreadyExistsDialog() {
        vendor.createAccount(EMAIL, PASSWORD, "Lan", "Nguyen", "0912345678", true, 0);
        SignupActivity signup = fill(EMAIL);
        tap(signup, R.id.btnSignUp);
        // The dialog only shows after the vendor answers, so the test polls for it.
        waitFor("the dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(signup.isFinishing());
        // The dialog's yes button closes sign-up and opens LoginActivity.
        dialog.findViewById(R.id.tvYesSignUP).performClick();
        assertTrue(signup.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
