package jaldanex.sms;

import android.app.Application;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jaldanex.sms.db.TinyDB;
import standin.Host;
import standin.StandIns;
import standin.VendorServer;

import static org.junit.Assert.fail;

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
}
