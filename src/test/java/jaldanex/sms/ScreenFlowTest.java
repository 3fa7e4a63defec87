package jaldanex.sms;

import android.app.Activity;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.robolectric.Shadows.shadowOf;

/** AppTest with waits for what a screen does after a reply: the next screen, a toast. */
public abstract class ScreenFlowTest extends AppTest {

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

    protected static void toast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
