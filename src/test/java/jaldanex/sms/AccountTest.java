package jaldanex.sms;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.Callable;

import jaldanex.sms.activities.MyApplication;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the account jobs: typing, tapping, following the screens the app opens. */
public abstract class AccountTest extends AppTest {
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static CharSequence error(Activity screen, int layout) {
        return ((TextInputLayout) screen.findViewById(layout)).getError();
    }

    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Host.settle();
    }

    /** The screen the last next() saw started first. */
    protected String startedFirst;

    /** Waits until the screen starts another, then follows it and those it starts. */
    protected Activity next(Activity screen) {
        waitFor("a screen started by " + screen.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        startedFirst = shadowOf(app).peekNextStartedActivity().getComponent().getClassName();
        return Host.follow(screen);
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
        for (VendorServer.Request r : vendor.requests()) {
            if (r.route.equals("/api/user/updateuserdeviceinfoonesignal")) {
                assertEquals(header, r.authorization);
            }
        }
    }
}
