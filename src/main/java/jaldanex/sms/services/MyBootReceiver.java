/*
 * Broadcast receiver whose onReceive takes no action for any intent it gets.
 */
package jaldanex.sms.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
    }
}
