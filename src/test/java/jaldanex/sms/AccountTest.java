package jaldanex.sms;

import android.app.Activity;

import java.util.concurrent.Callable;

import jaldanex.sms.activities.MyApplication;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;

/** Helpers of the account jobs: tapping, and what signing in leaves. */
public abstract class AccountTest extends ScreenFlowTest {
    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Host.settle();
    }

    /** What signing in leaves: the token stored, and this device registered with the push id under it. */
    protected void assertSignedIn(final String email) {
        waitFor("the device registered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                VendorServer.Device d = vendor.device(Host.ANDROID_ID);
                return d != null && d.OneSignalUserId != null;
            }
        });
        VendorServer.Device d = vendor.device(Host.ANDROID_ID);
        assertEquals(vendor.account(email).UserId, d.UserId);
        assertEquals(MyApplication.getInstance().getOneSignalId(), d.OneSignalUserId);
        assertEquals(d.ItemId, db.getInt("ITEM_ID"));
        assertEquals(email, db.getString("USER_EMAIL"));
        String header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
        for (VendorServer.Request r : vendor.requests("/api/user/updateuserdeviceinfoonesignal")) {
            assertEquals(header, r.authorization);
        }
    }
}
