/*
 * Opens and immediately finishes itself, so starting it shows no screen; the activity's fields and
 * flag are never read in this class.
 */
package jaldanex.sms.onesignal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class NotificationActivity extends Activity {
    public static int FLAG_INTENT = Intent.FLAG_ACTIVITY_CLEAR_TOP;

    private Activity context = NotificationActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        finish();
    }
}
