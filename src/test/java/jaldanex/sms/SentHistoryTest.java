package jaldanex.sms;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

import jaldanex.sms.activities.HistoryMessageSuccessActivity;
import jaldanex.sms.activities.MainActivity;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sent history from the server by time and type filter, number search, more on scroll. */
public class SentHistoryTest extends AppTest {
    /**
     * Milliseconds in a day, used to date seeded logs a number of days back.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void drawerOpensTodaysSentSmsAndScrollingLoadsTheNextPage() {
        signIn();
        long now = System.currentTimeMillis();
        // Seeds 25 gateway successes one second apart, so 0910000000 is the newest and 0910000024
        // the oldest.
        for (int i = 0; i < 25; i++) {
            vendor.seedLog(EMAIL, VendorServer.TYPE_GATEWAY, String.format("09100000%02d", i), "Tin " + i, new Date(now - i * 1000L), true);
        }
        // A failed log and a pending log that must not be counted, which is why the list stops at
        // 25.
        vendor.seedLog(EMAIL, VendorServer.TYPE_GATEWAY, "0999999991", "failed", new Date(now), false);
        vendor.seedLog(EMAIL, VendorServer.TYPE_GATEWAY, "0999999992", "pending", null, null);
        MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer item action_2 opens the history screen, which Host.follow returns as the next
        // activity.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.action_2));
        final Activity screen = Host.follow(main);
        assertTrue(screen instanceof HistoryMessageSuccessActivity);
        final RecyclerView list = screen.findViewById(R.id.recyclerView1);
        // The first page fills to exactly 20 rows, the page size the request asks for.
        waitFor("first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 20;
            }
        });
        assertEquals("0910000000", mobiles(screen).get(0));
        assertEquals("Tin 0", ((TextView) list.getChildAt(0).findViewById(R.id.tvMessage)).getText().toString());

        // Scrolling far past the end loads the next page, which brings the remaining five rows.
        list.scrollBy(0, 10000);
        waitFor("second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 25;
            }
        });
        List<VendorServer.Request> pages = vendor.requests("/api/report/mobile/smssentlist");
        assertEquals(2, pages.size());
        // The first request sends an empty LastDate; the second must carry a non-empty one.
        assertEquals("", pages.get(0).params.get("LastDate"));
        assertEquals("20", pages.get(0).params.get("RowCount"));
        assertTrue(pages.get(1).params.get("LastDate").length() > 0);
        // After the short five-row page, scrolling again must not send a third request, and the
        // empty text stays hidden.
        list.scrollBy(0, 10000);
        Host.settle();
        assertEquals(2, vendor.requests("/api/report/mobile/smssentlist").size());
        assertEquals(View.GONE, screen.findViewById(R.id.tvEmptyy).getVisibility());
    }

    @Test
    public void timeAndTypeFiltersAndNumberSearchPickTheRowsAndNothingFoundShowsTheEmptyText() {
        signIn();
        long now = System.currentTimeMillis();
        // Seeds one log at each filter edge: an OTP log and a gateway log today, gateway logs 3
        // and 20 days back, and a brand log 40 days back.
        vendor.seedLog(EMAIL, VendorServer.TYPE_OTP, "0911111111", "otp", new Date(now), true);
        vendor.seedLog(EMAIL, VendorServer.TYPE_GATEWAY, "0922222222", "today", new Date(now - 1000), true);
        vendor.seedLog(EMAIL, VendorServer.TYPE_GATEWAY, "0933333333", "3 days", new Date(now - 3 * DAY), true);
        vendor.seedLog(EMAIL, VendorServer.TYPE_GATEWAY, "0944444444", "20 days", new Date(now - 20 * DAY), true);
        vendor.seedLog(EMAIL, VendorServer.TYPE_BRAND, "0955555555", "40 days", new Date(now - 40 * DAY), true);
        Activity screen = Host.launch(HistoryMessageSuccessActivity.class, new Intent(app, HistoryMessageSuccessActivity.class));
        Spinner time = screen.findViewById(R.id.spinnerTime);
        Spinner type = screen.findViewById(R.id.spinnerType);
        // With the default filters only today's logs show, of every type.
        expect(screen, "0911111111", "0922222222");

        // Type 1 keeps only the OTP log and type 3 only the gateway logs. Time 1 reaches back at
        // least 3 days but not 20; time 2 reaches at least 20 days but not 40.
        type.setSelection(1);
        expect(screen, "0911111111");
        type.setSelection(3);
        expect(screen, "0922222222");
        time.setSelection(1);
        expect(screen, "0922222222", "0933333333");
        time.setSelection(2);
        expect(screen, "0922222222", "0933333333", "0944444444");
        // Type 0 takes every type and is sent as SMSTypeId "0". The 40-day brand log still stays
        // out because of its date.
        type.setSelection(0);
        expect(screen, "0911111111", "0922222222", "0933333333", "0944444444");

        ((EditText) screen.findViewById(R.id.edSearchNumber)).setText("33333");
        // The search matches part of a number, so "33333" finds 0933333333.
        screen.findViewById(R.id.ibSearchNumber).performClick();
        expect(screen, "0933333333");
        assertEquals(View.GONE, screen.findViewById(R.id.tvEmptyy).getVisibility());
        ((EditText) screen.findViewById(R.id.edSearchNumber)).setText("0955555555");
        // The 40-day number lies outside the chosen time range, so the search finds nothing and
        // the empty text shows. The request still carries that number and type 0.
        screen.findViewById(R.id.ibSearchNumber).performClick();
        expect(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvEmptyy).getVisibility());
        List<VendorServer.Request> pages = vendor.requests("/api/report/mobile/smssentlist");
        VendorServer.Request last = pages.get(pages.size() - 1);
        assertEquals("0", last.params.get("SMSTypeId"));
        assertEquals("0955555555", last.params.get("Mobile"));
    }

    /**
     * Waits until the laid-out rows read exactly these numbers in order and the adapter holds no
     * more items than that. The count check catches extra rows that are not laid out; calling it
     * with no numbers expects an empty list.
     */
    private void expect(final Activity screen, final String... mobiles) {
        waitFor(Arrays.toString(mobiles), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mobiles(screen).equals(Arrays.asList(mobiles))
                        && ((RecyclerView) screen.findViewById(R.id.recyclerView1)).getAdapter().getItemCount() == mobiles.length;
            }
        });
    }

    /**
     * Reads the number from each child view the RecyclerView has laid out, not from every adapter
     * item, so a long list yields only its visible rows.
     */
    private static List<String> mobiles(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView1);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvNumberSms)).getText().toString());
        }
        return out;
    }
}
