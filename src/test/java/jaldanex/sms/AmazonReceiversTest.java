/*
 * Robolectric test of the Amazon receivers, driven through a device boot and then an external
 * broadcast. It checks that boot starts MessageReceivingService, and that this service, run with
 * that start, stops itself and stores nothing. After an ExternalReceiver broadcast, the extras
 * must be kept as a NotifyMessage under MessageReceivingService.NOTIFY_MESSAGE and posted as
 * exactly one notification whose text is the message.
 */
package jaldanex.sms;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import jaldanex.sms.amazon.ExternalReceiver;
import jaldanex.sms.amazon.MessageReceivingService;
import jaldanex.sms.amazon.NotifyMessage;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deprecated Amazon receivers. */
public class AmazonReceiversTest extends AppTest {

    @Test
    public void bootStartsTheServiceAndExternalExtrasAreKeptAndNotified() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.settle();
        // The boot must have started the service; its start intent is reused below to run the
        // service by hand.
        Intent start = started(MessageReceivingService.class);
        assertNotNull(start);
        ServiceController<MessageReceivingService> service = Robolectric.buildService(MessageReceivingService.class, start)
                .create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Nothing is stored by the boot path, so the NotifyMessage read later can only come from
        // the external broadcast.
        assertNull(db.getObject(MessageReceivingService.NOTIFY_MESSAGE, NotifyMessage.class));

        app.sendBroadcast(new Intent(app, ExternalReceiver.class)
                .putExtra("Message", "Co 12 tin nhan dang cho gui")
                .putExtra("NotifyDate", "2024-05-02 08:15:00")
                .putExtra("StartLogId", "4021")
                .putExtra("PendingSMS", 12));
        Host.settle();
        NotifyMessage kept = (NotifyMessage) db.getObject(MessageReceivingService.NOTIFY_MESSAGE, NotifyMessage.class);
        assertEquals("Co 12 tin nhan dang cho gui", kept.getMessage());
        assertEquals("2024-05-02 08:15:00", kept.getNotifyDate());
        assertEquals(4021, kept.getStartLogId());
        assertEquals(12, kept.getPendingSMS());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is expected, so the boot and service run posted none.
        assertEquals(1, posted.size());
        assertEquals("Co 12 tin nhan dang cho gui", shadowOf(posted.get(0)).getContentText().toString());
    }
}
