// Starts the app in its host (Robolectric) against the stand-in servers, from LoadingActivity as
// the launcher would, and prints the screen it lands on. Run: see README.md.
package standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jaldanex.sms.activities.LoadingActivity;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        StandIns standIns = new StandIns();
        standIns.start();
        try {
            Host.boot();
            Activity screen = Host.follow(Host.launch(LoadingActivity.class, Host.launcherIntent()));
            System.out.println(Host.describe(screen));
        } finally {
            standIns.stop();
        }
    }
}
