package jaldanex.sms;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jaldanex.sms.activities.MyApplication;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.db.UserGatewaySentLogModelDao;
import standin.Host;
import standin.StandIns;
import standin.VendorServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app on its host, pointed at the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String EMAIL = "lan.nguyen@example.com";
    protected static final String PASSWORD = "matkhau1";
    protected final StandIns standIns = new StandIns();
    protected VendorServer vendor;
    protected Application app;
    protected TinyDB db;

    @Before
    public void startHost() throws IOException {
        standIns.start();
        vendor = standIns.vendor;
        app = Host.boot();
        db = new TinyDB(app);
    }

    @After
    public void stopHost() {
        Host.settle();
        standIns.stop();
    }

    /** An active account whose confirmed device is this phone, signed in as LoginActivity leaves it. */
    protected VendorServer.Account signIn() {
        VendorServer.Account account = vendor.createAccount(EMAIL, PASSWORD, "Lan", "Nguyen", "0912345678", true, 150000);
        VendorServer.Device device = vendor.addDevice(EMAIL, Host.ANDROID_ID, "0912345678", true);
        db.putString("USER_TOKEN", vendor.tokenFor(EMAIL));
        db.putString("USER_TOKEN_TYPE", VendorServer.TOKEN_TYPE);
        db.putBoolean("IS_LOGINED", true);
        db.putString("USER_EMAIL", EMAIL);
        db.putString("USER_PASSWORD", PASSWORD);
        db.putInt("ITEM_ID", device.ItemId);
        return account;
    }

    /** Runs the app (main looper and requests) until the condition holds, or fails after 20 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Host.settle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Advances the device clock, then lets the app run. */
    protected static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Host.settle();
    }

    /** Runs the work off the main thread (the test's), as Room requires, and returns its result. */
    protected static <T> T background(Callable<T> work) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Takes all the activities (or, for a service class, services) the app has asked Android to start,
     * and returns the last of that class, or null.
     */
    protected Intent started(Class<?> component) {
        boolean service = Service.class.isAssignableFrom(component);
        Intent found = null;
        Intent next;
        while ((next = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(component.getName())) {
                found = next;
            }
        }
        return found;
    }

    protected static UserGatewaySentLogModelDao dao() {
        return MyApplication.getInstance().getDB().userGatewaySentLogModelDao();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The error a TextInputLayout shows, or null. */
    protected static String error(Activity screen, int layout) {
        CharSequence error = ((TextInputLayout) screen.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }
}
