package jaldanex.sms;

import android.app.Activity;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

import standin.Host;
import standin.VendorServer;

import static org.robolectric.Shadows.shadowOf;

/** AppTest with waits for what a screen does after a reply: the next screen, a toast. */
public abstract class ScreenFlowTest extends AppTest {

    /** Waits for the screen to start another one, then follows it. */
    protected Activity next(Activity screen) {
        waitFor("a next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        return Host.follow(screen);
    }

    protected static void toast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** How many calls the vendor's server has had on a route (lower case, single slashes). */
    protected int requests(String route) {
        int n = 0;
        for (VendorServer.Request request : vendor.requests()) {
            if (request.route.equals(route)) {
                n++;
            }
        }
        return n;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
