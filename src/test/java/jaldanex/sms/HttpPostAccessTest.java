/*
 * Tests the screen that shows the account's API access key, its brand name and this device's
 * gateway config id, and shares them as three text templates. The first test reaches the screen
 * from MainActivity's drawer with no key on the server, so the screen creates one. The second test
 * launches the screen directly, with keys already stored and a cached user model, so no key is
 * created. Config ids are matched by device id, so a config registered for another device never
 * appears.
 */
package jaldanex.sms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.activities.user.ConnectSmsToHttpPostActivity;
import jaldanex.sms.models.UserModel;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account's API key, brand name and this device's config id, shared as templates. */
public class HttpPostAccessTest extends AppTest {

    @Test
    public void drawerScreenCreatesAKeyShowsBrandAndConfigAndShareSendsTheThreeTemplates() {
        signIn();
        vendor.addBrandName(EMAIL, "LANSHOP");
        // Only the config registered under Host.ANDROID_ID should be shown. The next one belongs
        // to a different device id.
        long config = vendor.addGatewayConfig(EMAIL, Host.ANDROID_ID);
        vendor.addGatewayConfig(EMAIL, "another-phone");
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.action_SmsHttpPost));
        Activity screen = Host.follow(main);
        assertTrue(screen instanceof ConnectSmsToHttpPostActivity);

        // With no existing key, the screen calls createuserapikey exactly once.
        assertEquals(1, vendor.requests("/api/user/createuserapikey").size());
        String key = text(screen, R.id.tvMaTruyCap);
        // The created key is 32 lowercase hexadecimal characters.
        assertTrue(key, key.matches("[0-9a-f]{32}"));
        assertEquals(key, text(screen, R.id.tvAccessKeyCaNhan));
        assertEquals("LANSHOP", text(screen, R.id.tvThuongHieuBrandName));
        // When a brand name exists, the button for adding one is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btThuongHieuBrandName).getVisibility());
        assertEquals(String.valueOf(config), text(screen, R.id.tvConfigIdCaNhan));

        screen.findViewById(R.id.btShareInfo).performClick();
        Host.settle();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of AccessKey lines. A result of three means every template carries the key.
        assertEquals(3, message.split("AccessKey\\s*: \t" + key + "\n", -1).length - 1);
        assertTrue(message.contains("TypeSMS       : \tOTP"));
        assertTrue(message.contains("TypeSMS      : \tBrandName\n- BrandName  : \tLANSHOP\n"));
        assertTrue(message.contains("TypeSMS      : \tCANHAN\n- ConfigId        : \t" + config + "\n"));
    }

    @Test
    public void withKeysTheLastIsShownAndWithoutBrandNameTheBrandButton() {
        signIn();
        Gson gson = new Gson();
        // Caches the account as USER_MODEL by round-tripping the server account through Gson into
        // a UserModel.
        db.putObject("USER_MODEL", gson.fromJson(gson.toJson(vendor.account(EMAIL)), UserModel.class));
        vendor.addApiKey(EMAIL);
        // When several keys exist, the screen shows the one added last.
        VendorServer.ApiKey last = vendor.addApiKey(EMAIL);
        vendor.addGatewayConfig(EMAIL, "another-phone");
        Activity screen = Host.launch(ConnectSmsToHttpPostActivity.class, new Intent(app, ConnectSmsToHttpPostActivity.class));

        assertEquals(0, vendor.requests("/api/user/createuserapikey").size());
        assertEquals(last.AccessKey, text(screen, R.id.tvMaTruyCap));
        assertEquals(last.CreateDate, text(screen, R.id.tvNgayTao));
        // The displayed key is also written back into the cached user model.
        assertEquals(last.AccessKey, ((UserModel) db.getObject("USER_MODEL", UserModel.class)).getAccessKey());
        // The only config belongs to another device id, so the config field stays empty.
        assertEquals("", text(screen, R.id.tvConfigIdCaNhan));
        // Without a brand name, the brand text is hidden and the button is shown instead. Tapping
        // the button opens a dialog.
        assertEquals(View.GONE, screen.findViewById(R.id.tvThuongHieuBrandName).getVisibility());
        View brandButton = screen.findViewById(R.id.btThuongHieuBrandName);
        assertEquals(View.VISIBLE, brandButton.getVisibility());
        brandButton.performClick();
        Host.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
