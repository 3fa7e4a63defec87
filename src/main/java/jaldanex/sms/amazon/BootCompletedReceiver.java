/*
 * Starts MessageReceivingService whenever a broadcast reaches this receiver. It builds a fresh
 * explicit intent, so no extras from the incoming broadcast are passed on.
 */
package jaldanex.sms.amazon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, MessageReceivingService.class);
        context.startService(i);
    }
}
