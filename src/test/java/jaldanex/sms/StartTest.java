/*
 * Starts the app through the launcher intent on a freshly booted device with nobody signed in,
 * follows the screens it opens, and expects the login screen with its email and password fields
 * showing.
 */
package jaldanex.sms;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jaldanex.sms.activities.LoadingActivity;
import jaldanex.sms.activities.LoginActivity;
import standin.Host;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherWithNobodySignedInOpensLogin() {
        Host.boot();
        Activity screen = Host.follow(Host.launch(LoadingActivity.class, Host.launcherIntent()));
        assertTrue(screen instanceof LoginActivity);
        assertTrue(screen.findViewById(R.id.email).isShown());
        assertTrue(screen.findViewById(R.id.password).isShown());
    }
}
