/*
 * Checks how the main screen reacts to the app version the store page reports: a newer version
 * brings up the update dialog, whose positive button opens the app's market page and finishes the
 * main screen, while the versions in the second test bring no dialog and leave the screen open.
 * Each test signs in, sets the version vendor serves, launches MainActivity, then waits for the
 * dialog or for the store page request before asserting.
 */
package jaldanex.sms;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import jaldanex.sms.activities.MainActivity;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends ScreenFlowTest {

    @Test
    public void newerStoreVersionOffersTheUpdate() {
        signIn();
        vendor.setStoreVersion("2.1.0");
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor("the update dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof MaterialDialog && dialog.isShowing();
            }
        });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.confirm_update_notify), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=jaldanex.sms", market.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void sameOrOlderStoreVersionShowsNoDialog() {
        signIn();
        for (String version : new String[]{"2.0.59", "2.0.5"}) {
            vendor.setStoreVersion(version);
            // The requests are counted before launch so the wait ends only on a store read made by
            // this launch, because the count still holds those from the earlier pass.
            final int asked = vendor.requests("/store/apps/details").size();
            MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
            waitFor("the store page read", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return vendor.requests("/store/apps/details").size() > asked;
                }
            });
            // The wait ends as soon as the request is logged, so settling gives the app time to
            // handle the answer before the no-dialog check.
            Host.settle();
            assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            assertFalse(main.isFinishing());
        }
    }
}
