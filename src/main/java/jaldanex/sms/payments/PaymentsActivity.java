/*
 * Shows a payment page in a WebView for the stored user and closes itself once the page navigates
 * to a success URL. onCreate binds views, makes the toolbar back arrow finish the activity,
 * registers a broadcast receiver, then calls loadPage. loadPage reads the user model and token
 * from TinyDB, builds the page URL, and installs a WebViewClient that drives a progress dialog and
 * watches navigations. On success it broadcasts ACTION_GET_USER_INFO so other components can
 * react, and the receiver registered in onCreate is removed in onDestroy.
 */
package jaldanex.sms.payments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.UserModel;
import jaldanex.sms.utils.MyUtils;

public class PaymentsActivity extends AppCompatActivity {

    /**
     * Action string that the receiver in registerReceiver listens for; it is public and not final,
     * so the filter uses whatever value it holds when registerReceiver runs.
     */
    public static String ACTION_1 = "ACTION_1_";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;

    private BroadcastReceiver receiver;
    @BindView(R.id.webView)
    WebView wvSocial;
    private TinyDB db;
    /**
     * Kept so the anonymous WebViewClient can pass the activity to the toast helper.
     */
    private Activity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);

        // ButterKnife.bind fills toolbar, title and wvSocial, so it must run before any of them is
        // touched.
        ButterKnife.bind(this);
        db = new TinyDB(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        registerReceiver();
        loadPage();
    }

    private void loadPage() {
        // One dialog is created per loadPage call and shared by the client callbacks below, which
        // show it at each page start and dismiss it at each page finish.
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.downloading));
        progress.setProgressStyle(-1);
        progress.setIndeterminate(true);
        progress.setProgress(0);

        CookieManager.getInstance().setAcceptCookie(true);
        wvSocial.getSettings().setJavaScriptEnabled(true);
        wvSocial.getSettings().setDomStorageEnabled(true);
        wvSocial.getSettings().setAppCacheEnabled(true);
        wvSocial.getSettings().setSupportMultipleWindows(true);
        wvSocial.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // When no user model is stored, no URL is loaded and the WebView stays blank. For example,
        // a first name A and last name B give the name "A B", which is sent as A%20B.
        UserModel user = (UserModel) db.getObject("USER_MODEL", UserModel.class);
        if (user != null) {
            String token = db.getString("USER_TOKEN");
            String fullName = user.getFirstName() + " " + user.getLastName();
            // Query values are encoded so user data cannot add or override parameters
            String url = "https://beta.vendor.example/PaymentMobile?a=" + Uri.encode(token) + "&n=" + Uri.encode(fullName) + "&e=" + Uri.encode(user.getEmail()) + "&m=" + Uri.encode(user.getMobilePhone());
            wvSocial.loadUrl(url);
        }
        wvSocial.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Success is detected by substring, so any navigation whose URL contains this
                // path, with any host or query, finishes the activity after broadcasting and
                // showing the toast.
                if (url.contains("PaymentMobile/PaySuccess")) {
                    PaymentsActivity.this.sendBroadcast(new Intent("ACTION_GET_USER_INFO"));
                    MyUtils.showToast(context, R.string.payment_success);
                    finish();
                } else view.loadUrl(url);

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("PaymentMobile/PaySuccess")) {
                    PaymentsActivity.this.sendBroadcast(new Intent("ACTION_GET_USER_INFO"));
                    MyUtils.showToast(context, R.string.payment_success);
                    finish();
                } else view.loadUrl(url);

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    private void registerReceiver() {

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                if (intent.getAction().equals(ACTION_1)) {
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(ACTION_1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so it does not outlive the activity.
        if (receiver != null)
            unregisterReceiver(receiver);
    }
}
