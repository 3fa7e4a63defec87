/*
 * Checks that the anti-spam rules screen is declared in the manifest, and that it shows the rules
 * title and loads the same address that the settings screen's spam link opens.
 */
package jaldanex.sms;

import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import jaldanex.sms.settings.AvoidSpamActivity;
import jaldanex.sms.settings.SettingActivity;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The anti-spam rules page. */
public class AvoidSpamActivityTest extends AppTest {

    @Test
    public void registeredAndShowsTheRulesPageSettingsLinksTo() throws Exception {
        // getActivityInfo throws NameNotFoundException when the activity is not declared, so the
        // test fails here before any screen is launched.
        assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, AvoidSpamActivity.class), 0));
        SettingActivity settings = Host.launch(SettingActivity.class, new Intent(app, SettingActivity.class));
        settings.findViewById(R.id.txtSpam).performClick();
        // The link's intent carries the rules address as its data, and that address becomes the
        // URL the web view is expected to load.
        String rules = shadowOf(app).getNextStartedActivity().getDataString();

        AvoidSpamActivity screen = Host.launch(AvoidSpamActivity.class, new Intent(app, AvoidSpamActivity.class));
        assertEquals(app.getString(R.string.quy_dinh_chong_spam_title), text(screen, R.id.title));
        assertEquals(rules, shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
