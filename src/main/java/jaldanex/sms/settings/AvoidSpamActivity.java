/*
 * A single screen that binds its toolbar and web view, closes when the back arrow is tapped, and
 * loads a fixed page into the web view.
 */
package jaldanex.sms.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import jaldanex.sms.R;

/**
 * Shows the anti-spam rules page, the one SettingActivity links to, inside the app.
 */
public class AvoidSpamActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avoid_spam);
        // Must run after setContentView, because ButterKnife looks up the bound views in the
        // inflated layout; before that, toolbar and wv would still be null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With a WebViewClient set, links followed inside the page open in this view instead of
        // being passed to an external browser.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl("http://vienthongdidong.vn/quy-dinh-chong-spam-hoan-cuoc");
    }
}
