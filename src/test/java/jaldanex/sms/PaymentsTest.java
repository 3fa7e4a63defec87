/*
 * Tests the payment flow. Tapping the balance in MainActivity's drawer header opens
 * PaymentsActivity, whose WebView loads a payment page. The page URL is built from the token and
 * the URL-encoded account name, email and phone. Other links inside the page load in place. Only a
 * PaySuccess URL shows a toast, closes the screen and broadcasts ACTION_GET_USER_INFO, which makes
 * MainActivity refetch the account and show the new balance.
 */
package jaldanex.sms;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jaldanex.sms.activities.MainActivity;
import jaldanex.sms.payments.PaymentsActivity;
import standin.Host;
import standin.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentsTest extends ScreenFlowTest {

    @Test
    public void paymentPageForTheAccountClosesOnlyOnPaySuccess() {
        VendorServer.Account account = signIn();
        // Accented letters, an ampersand, a plus sign and spaces make each step of the query
        // encoding visible.
        account.FirstName = "Thu H\u00e0";
        account.LastName = "Nguy\u1ec5n&Co";
        account.MobilePhone = "+84 912 345 678";
        final MainActivity main = Host.launch(MainActivity.class, new Intent(app, MainActivity.class));
        final TextView balance = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.btnBalance);
        // Waits until MainActivity has fetched the account and formatted the balance with a
        // thousands separator.
        waitFor("the account", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return balance.getText().toString().equals("+ 150,000 VN\u0110");
            }
        });
        balance.performClick();
        Activity payments = Host.follow(main);
        assertEquals(PaymentsActivity.class, payments.getClass());
        WebView page = payments.findViewById(R.id.webView);
        // The name is first and last name joined by a space, then percent-encoded: spaces become
        // %20, & becomes %26, and the phone's + becomes %2B.
        assertEquals("https://beta.vendor.example/PaymentMobile?a=" + db.getString("USER_TOKEN")
                        + "&n=Thu%20H%C3%A0%20Nguy%E1%BB%85n%26Co&e=lan.nguyen%40example.com&m=%2B84%20912%20345%20678",
                shadowOf(page).getLastLoadedUrl());

        Host.settle();
        // Before any navigation, the screen stays open with no toast and no broadcast.
        assertFalse(payments.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        String choose = "https://beta.vendor.example/PaymentMobile/Choose?m=1";
        // Calls the WebView client's override directly, as a page navigation would. A non-success
        // URL is simply loaded into the same WebView.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request(choose));
        assertEquals(choose, shadowOf(page).getLastLoadedUrl());
        assertFalse(payments.isFinishing());

        // Raises the server balance so that the refresh has a new value to show.
        account.CurrentBalance = 350000;
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request("https://beta.vendor.example/PaymentMobile/PaySuccess?id=7"));
        assertEquals(app.getString(R.string.payment_success), ShadowToast.getTextOfLatestToast());
        assertTrue(payments.isFinishing());
        assertEquals(MainActivity.ACTION_GET_USER_INFO, shadowOf(app).getBroadcastIntents().get(0).getAction());
        waitFor("the balance refreshed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return balance.getText().toString().equals("+ 350,000 VN\u0110");
            }
        });
    }

    /**
     * Minimal main-frame GET request marked as a redirect without a user gesture. Only the URL
     * varies, and the headers are null.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return true;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
