/*
 * Tests the profile screens reached from MainActivity's drawer header. ProfileActivity shows the
 * cached account, InfoUserActivity edits the names, phone and city, UpdateEmailActivity changes
 * the email, and ChangePassActivity changes the password. Each save goes to the server, updates
 * the cached USER_MODEL and closes its screen, after which the profile and the main header show
 * the new values. Validation cases check that bad input sets an error on the matching input layout
 * and sends no request. The avatar test drives the gallery and camera intents and checks what the
 * image view ends up holding.
 */
package jaldanex.sms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import jaldanex.sms.activities.LoginActivity;
import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.activities.user.ChangePassActivity;
import jaldanex.sms.activities.user.InfoUserActivity;
import jaldanex.sms.activities.user.ProfileActivity;
import jaldanex.sms.activities.user.UpdateEmailActivity;
import jaldanex.sms.models.UserModel;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screens. */
public class ProfileTest extends ScreenFlowTest {

    @Test
    public void profileShowsTheCachedAccountAndInfoUserSavesToServerCacheProfileAndMain() {
        signIn();
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        final TextView mainName = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.txtName);
        // Tapping the header name opens the profile screen.
        mainName.performClick();
        final Activity profile = Host.follow(main);
        assertTrue(profile instanceof ProfileActivity);
        // The name is shown as first and last name joined by a space.
        assertEquals("Lan Nguyen", text(profile, R.id.tvNameUser));
        assertEquals("0912345678", text(profile, R.id.tvPhoneNumber));

        profile.findViewById(R.id.btInfoAccount).performClick();
        final Activity info = Host.follow(profile);
        // The info form is prefilled from the cached account.
        assertEquals("Lan", text(info, R.id.edFirstName));
        type(info, R.id.edFirstName, "Mai");
        type(info, R.id.edMobilePhone, "0987654321");
        type(info, R.id.edCity, "Hue");
        info.findViewById(R.id.btSaveChangeInfo).performClick();
        // Saving is asynchronous. The test waits until the info screen has closed and the profile
        // screen shows the new name, which means the profile refreshes when the user returns to
        // it.
        waitFor("saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.isFinishing() && text(profile, R.id.tvNameUser).equals("Mai Nguyen");
            }
        });
        VendorServer.Account account = vendor.account(EMAIL);
        assertEquals("Mai", account.FirstName);
        assertEquals("0987654321", account.MobilePhone);
        assertEquals("Hue", account.City);
        UserModel cached = cached();
        assertEquals("Mai", cached.getFirstName());
        assertEquals("Hue", cached.getCity());
        assertEquals("0987654321", text(profile, R.id.tvPhoneNumber));
        // The main drawer header is updated as well.
        assertEquals("Mai Nguyen", mainName.getText().toString());
    }

    @Test
    public void infoUserNeedsBothNamesAndATenCharacterPhone() {
        cacheAccount();
        Activity info = Host.launch(InfoUserActivity.class, new Intent(app, InfoUserActivity.class));
        // Each case breaks one rule: an empty first name, an empty last name, a nine-digit phone
        // and an eleven-digit phone. The layouts array holds, at the same index, the input layout
        // expected to show the error.
        String[][] cases = {{"", "Nguyen", "0912345678"}, {"Lan", "", "0912345678"},
                {"Lan", "Nguyen", "091234567"}, {"Lan", "Nguyen", "09123456789"}};
        int[] layouts = {R.id.txtInPutFirstName, R.id.txtInPutLastName, R.id.txtInPutMobilePhone, R.id.txtInPutMobilePhone};
        for (int i = 0; i < cases.length; i++) {
            type(info, R.id.edFirstName, cases[i][0]);
            type(info, R.id.edLastName, cases[i][1]);
            type(info, R.id.edMobilePhone, cases[i][2]);
            info.findViewById(R.id.btSaveChangeInfo).performClick();
            Host.settle();
            // The error helper returns the layout's error text, or null when there is none. The
            // case values label the failure message.
            assertTrue(Arrays.toString(cases[i]), error(info, layouts[i]) != null);
        }
        // None of the invalid cases reached the server.
        assertEquals(0, vendor.requests("/api/user/update").size());
        assertFalse(info.isFinishing());

        // While typing, a name needs 3 characters and the phone 10.
        type(info, R.id.edFirstName, "Mai");
        // Shortening the name from three to two characters triggers the while-typing check.
        type(info, R.id.edFirstName, "Ma");
        assertEquals("First namme not null", error(info, R.id.txtInPutFirstName));
        type(info, R.id.edLastName, "Ng");
        assertEquals("Last name not null", error(info, R.id.txtInPutLastName));
        type(info, R.id.edMobilePhone, "0912345678");
        // Exactly ten digits clears the phone error.
        assertNull(error(info, R.id.txtInPutMobilePhone));
        type(info, R.id.edMobilePhone, "091234567");
        assertEquals("Enter Valid Mobile Number", error(info, R.id.txtInPutMobilePhone));
    }

    @Test
    public void infoUserSavesWithoutACachedAccount() {
        // Only signs in, with no USER_MODEL cached. The save still works and leaves a cached
        // account behind.
        signIn();
        final Activity info = Host.launch(InfoUserActivity.class, new Intent(app, InfoUserActivity.class));
        type(info, R.id.edFirstName, "Mai");
        type(info, R.id.edLastName, "Tran");
        type(info, R.id.edMobilePhone, "0987654321");
        info.findViewById(R.id.btSaveChangeInfo).performClick();
        closed(info);
        assertEquals("Mai", vendor.account(EMAIL).FirstName);
        assertEquals("Tran", cached().getLastName());
    }

    @Test
    public void updateEmailRefusesAnInvalidAddressAndSavesAValidOne() {
        cacheAccount();
        final Activity screen = Host.launch(UpdateEmailActivity.class, new Intent(app, UpdateEmailActivity.class));
        // An empty value, an address with no @ part, and an address with nothing after @ all get
        // the same error.
        for (String bad : new String[]{"", "lan.nguyen", "lan@"}) {
            type(screen, R.id.edEmailUpdate, bad);
            screen.findViewById(R.id.btSaveChangePass).performClick();
            Host.settle();
            assertEquals("Enter A Valid Email Address", error(screen, R.id.txtUpdateEmail));
        }
        assertEquals(0, vendor.requests("/api/user/updateemail").size());

        type(screen, R.id.edEmailUpdate, "mai.tran@example.com");
        screen.findViewById(R.id.btSaveChangePass).performClick();
        closed(screen);
        // The server now holds the account under the new email, and the old email finds no
        // account.
        assertNull(vendor.account(EMAIL));
        assertEquals("Lan", vendor.account("mai.tran@example.com").FirstName);
        assertEquals("mai.tran@example.com", cached().getEmail());
    }

    @Test
    public void changePassChecksItsRulesThenTheServerChecksTheOldOneAndTheNewOneSignsIn() {
        cacheAccount();
        final Activity screen = Host.launch(ChangePassActivity.class, new Intent(app, ChangePassActivity.class));
        // Each case breaks one rule: a two-character current password, a five-character new
        // password, an eleven-character new password, and a mismatched repeat. The valid attempts
        // later in this test use six characters.
        String[][] cases = {{"ab", "moi123", "moi123"}, {PASSWORD, "moi12", "moi12"},
                {PASSWORD, "moi1234567x", "moi1234567x"}, {PASSWORD, "moi123", "moi124"}};
        int[] layouts = {R.id.txtPassCurent, R.id.txtNewPass, R.id.txtNewPass, R.id.txtReNewPass};
        for (int i = 0; i < cases.length; i++) {
            changePass(screen, cases[i]);
            assertTrue(Arrays.toString(cases[i]), error(screen, layouts[i]) != null);
        }
        assertEquals(0, vendor.requests("/api/user/updatepassword").size());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info so it can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // While offline, saving shows the internet notice and the screen stays open.
        changePass(screen, new String[]{PASSWORD, "moi123", "moi123"});
        assertFalse(screen.isFinishing());
        assertEquals(app.getString(R.string.check_internet_app2),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        shadowOf(cm).setActiveNetworkInfo(online);

        // A wrong current password passes the local rules, but the server rejects it, and the
        // stored password is unchanged.
        changePass(screen, new String[]{"sai1234", "moi123", "moi123"});
        toast("M\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u00fang");
        assertFalse(screen.isFinishing());
        assertEquals(PASSWORD, vendor.account(EMAIL).password);

        changePass(screen, new String[]{PASSWORD, "moi123", "moi123"});
        closed(screen);
        // The new password works for a fresh sign-in.
        Activity login = Host.launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, "moi123");
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.follow(login) instanceof MainActivity);
    }

    @Test
    public void avatarDialogFiresTheGalleryAndCameraIntents() {
        cacheAccount();
        Activity profile = Host.launch(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        // Tapping the avatar opens a dialog with gallery, camera and cancel options.
        profile.findViewById(R.id.imAvatar).performClick();
        Host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvgallery).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // Any resource URI works as the picked image.
        Uri picked = Uri.parse("android.resource://jaldanex.sms/" + R.drawable.logo);
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The image view keeps the picked URI in its mUri field, which is read here by reflection.
        assertEquals(picked, ReflectionHelpers.getField(profile.findViewById(R.id.imAvatar), "mUri"));
        dialog.findViewById(R.id.tvcamera).performClick();
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera returns its image in the "data" extra, and the image view must show that same
        // bitmap instance.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.imAvatar)).getDrawable()).getBitmap());
        dialog.findViewById(R.id.tvcancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Runs the app until the screen has saved and closed. */
    private static void closed(final Activity screen) {
        waitFor("saved and closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** The account cached as MainActivity caches it from /api/User/Info. */
    private void cacheAccount() {
        signIn();
        Gson gson = new Gson();
        // The Gson round trip copies the server account's matching fields into a UserModel.
        db.putObject("USER_MODEL", gson.fromJson(gson.toJson(vendor.account(EMAIL)), UserModel.class));
    }

    private UserModel cached() {
        return (UserModel) db.getObject("USER_MODEL", UserModel.class);
    }

    /**
     * Fills the current, new and repeat fields in that order, taps save, and settles so that any
     * error or request has completed.
     */
    private static void changePass(Activity screen, String[] values) {
        type(screen, R.id.edPassCurent, values[0]);
        type(screen, R.id.edNewPass, values[1]);
        type(screen, R.id.edReNewPass, values[2]);
        screen.findViewById(R.id.btSaveChangePass).performClick();
        Host.settle();
    }
}
