/*
 * Tests the launcher LoadingActivity and each branch it takes before sign-in. A stored account
 * signs in silently and goes to MainActivity. No network shows a notice and then closes. An
 * installed conflicting package prompts its uninstall. A missing SEND_SMS permission is explained
 * first, then requested, and once granted leads to LoginActivity.
 */
package jaldanex.sms;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import jaldanex.sms.activities.LoadingActivity;
import jaldanex.sms.activities.LoginActivity;
import jaldanex.sms.activities.MainActivity;
import standin.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher screen and its branches. */
public class LaunchTest extends AccountTest {
    /**
     * Starts the screen with the launcher intent, the same way the home screen would.
     */
    private LoadingActivity launch() {
        return Host.launch(LoadingActivity.class, Host.launcherIntent());
    }

    @Test
    public void storedAccountSignsInSilentlyToMain() {
        signIn();
        // Keeps the current token so the test can prove that the silent sign-in stored a new one.
        String oldToken = db.getString("USER_TOKEN");
        LoadingActivity loading = launch();
        Activity screen = next(loading);
        assertTrue(screen instanceof MainActivity);
        assertTrue(loading.isFinishing());
        // The silent path shows no dialog at all.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertNotEquals(oldToken, db.getString("USER_TOKEN"));
        assertSignedIn(EMAIL);
    }

    @Test
    public void noConnectionShowsNoticeAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoadingActivity loading = launch();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.check_internet_app2), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(loading.isFinishing());
        // Closing from the notice starts no other screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void conflictingAppInstalledAsksToUninstallIt() {
        // Registers a package under the conflicting name so that the package manager reports it as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = "jaldanex.smstudong";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        LoadingActivity loading = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.package_exist_notify, "SmsTuDong"),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        // The uninstall intent targets the conflicting package through a package: URI.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:jaldanex.smstudong", uninstall.getDataString());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void smsPermissionMissingExplainsThenRequestsIt() {
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        LoadingActivity loading = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_explan),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The permission is not requested until the user accepts the explanation.
        assertEquals(null, shadowOf(loading).getLastRequestedPermission());
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.settle();
        ShadowActivity.PermissionsRequest request = shadowOf(loading).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.SEND_SMS}, request.requestedPermissions);
        // The permission is granted before the result is delivered, so the activity's own
        // permission check agrees with the result array.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        loading.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // With no stored account, granting the permission leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
