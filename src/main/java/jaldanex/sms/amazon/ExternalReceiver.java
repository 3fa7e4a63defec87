/*
 * Hands the extras of each received broadcast, together with the context, to
 * MessageReceivingService.saveToLog. It does nothing when the intent is null.
 */
package jaldanex.sms.amazon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class ExternalReceiver extends BroadcastReceiver {

    int i = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            MessageReceivingService.saveToLog(intent.getExtras(), context);
        }
    }
}
