/*
 * Follows the send path from a contact group. openGroup fills the server with contacts, and
 * selection plus the send menu hand the chosen ones to ListMessageActivity through the stored
 * LIST_CONTACT_MODEL list. Confirming a saved message starts SendSmsDirect with its id. The
 * service is then run under Robolectric with the simulation flag off, and texts are collected from
 * the SmsManager shadow until the service stops itself. endSender restores the flag and destroys
 * the service after each test.
 */
package jaldanex.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import jaldanex.sms.activities.ContactsActivity;
import jaldanex.sms.activities.ListMessageActivity;
import jaldanex.sms.activities.MyApplication;
import jaldanex.sms.adapters.ListMessageAdapter;
import jaldanex.sms.db.UserMessage;
import jaldanex.sms.models.ContactGroupModel;
import jaldanex.sms.models.ContactModel;
import jaldanex.sms.sms_sender.SendSmsDirect;
import standin.Host;
import standin.VendorServer;

import static jaldanex.sms.ContactGroupsTest.layout;
import static jaldanex.sms.ContactGroupsTest.menu;
import static jaldanex.sms.ContactGroupsTest.rowsAre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A group's contacts, selected, sent a saved message through SendSmsDirect. */
public class SendToContactsTest extends AppTest {
    /**
     * Numbers in contact order, index i-1 for contact i, so a contact's expected number can be
     * looked up by position; contact 3's entry is empty.
     */
    private final List<String> numbers = new ArrayList<String>();
    /**
     * Set only by the sending test; it stays null otherwise, so endSender skips destroy.
     */
    private ServiceController<SendSmsDirect> sender;

    /** Android destroys a service that stopped itself; the flag goes back to its given value. */
    @After
    public void endSender() {
        // Reset after every test, pass or fail, so later tests start with simulation on.
        Config.isRunSimulationSMS = true;
        if (sender != null) {
            sender.destroy();
        }
    }

    @Test
    public void selectedContactsWithNumbersAreTextedTheChosenMessage() {
        signIn();
        saveMessage("m1", "Chao", "Xin chao quy khach");
        saveMessage("m2", "Khuyen mai", "Giam gia 20% hom nay");
        ContactsActivity contacts = openGroup(32);
        RecyclerView rv = contacts.findViewById(R.id.recyclerView1);
        // Only 30 rows show at first. Scrolling to row 29 and laying out loads the next page,
        // bringing the list to all 32.
        rv.scrollToPosition(29);
        layout(rv);
        waitFor("the second page of contacts", rowsAre(rv, 32));

        // Select all, then tapping row 0 deselects contact 1.
        menu(contacts).performIdentifierAction(R.id.action_select_all, 0);
        tapRow(rv, 0);
        menu(contacts).performIdentifierAction(R.id.action_send, 0);
        Activity list = Host.follow(contacts);
        assertTrue(list instanceof ListMessageActivity);
        List<ContactModel> chosen = db.getListContactModel("LIST_CONTACT_MODEL");
        // 32 contacts minus contact 1, deselected, and contact 3, numberless, leaves 30. The first
        // chosen is contact 2, 0912000002.
        assertEquals("all but the deselected one and the one without a number", 30, chosen.size());
        assertEquals(numbers.get(1), chosen.get(0).getMobile());

        RecyclerView messages = list.findViewById(R.id.recyclerView1);
        waitFor("the saved messages", rowsAre(messages, 2));
        // The adapter order of the two messages isn't fixed here, so the row holding m2 is picked
        // by id.
        tapRow(messages, "m2".equals(((ListMessageAdapter) messages.getAdapter()).getItem(0).getId()) ? 0 : 1);
        menu(list).performIdentifierAction(R.id.action_send, 0);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Sending asks for confirmation, and the list finishes once it is accepted.
        assertEquals(app.getString(R.string.confirm_send_message), confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(list.isFinishing());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SendSmsDirect.class.getName(), start.getComponent().getClassName());
        assertEquals("m2", start.getStringExtra("USER_MESSAGE_ID"));

        // Turned off before the service starts, so the run below is expected to produce SmsManager
        // sends that the shadow records.
        Config.isRunSimulationSMS = false;
        // startCommand(0, 1) delivers the start intent with flags 0 and start id 1.
        sender = Robolectric.buildService(SendSmsDirect.class, start).create().startCommand(0, 1);
        SendSmsDirect service = sender.get();
        waitFor("the first text", smsSent());
        List<String> texted = new ArrayList<String>();
        // Advances the main looper one simulated second at a time, for at most 600 seconds, until
        // the service stops itself.
        for (int second = 0; second < 30 * 20; second++) {
            ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
            if (sms != null) {
                assertEquals("Giam gia 20% hom nay", sms.getText());
                texted.add(sms.getDestinationAddress());
                // The shadow keeps only the last text, so it is cleared after recording; otherwise
                // the same text would be counted again on the next second.
                shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
            }
            if (shadowOf(service).isStoppedBySelf()) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        List<String> expected = new ArrayList<String>();
        for (ContactModel c : chosen) {
            expected.add(c.getMobile());
        }
        // Order matters: texts must go out one per contact, in the chosen list's order.
        assertEquals(expected, texted);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void nothingSelectedNoNumbersOrNoMessageChosenOnlyToast() {
        signIn();
        ContactsActivity contacts = openGroup(3);
        RecyclerView rv = contacts.findViewById(R.id.recyclerView1);
        layout(rv);
        // Nothing is selected yet, so the not_contact_selected toast shows.
        menu(contacts).performIdentifierAction(R.id.action_send, 0);
        assertEquals(app.getString(R.string.not_contact_selected), ShadowToast.getTextOfLatestToast());
        // Row 2 is contact 3, whose empty number yields contact_no_phone_number, and no screen
        // opens.
        tapRow(rv, 2);
        menu(contacts).performIdentifierAction(R.id.action_send, 0);
        assertEquals(app.getString(R.string.contact_no_phone_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        saveMessage("m1", "Chao", "Xin chao quy khach");
        // Tapping row 0 adds contact 1, which has a number, so send now opens the message list.
        tapRow(rv, 0);
        menu(contacts).performIdentifierAction(R.id.action_send, 0);
        ListMessageActivity list = (ListMessageActivity) Host.follow(contacts);
        waitFor("the saved message", rowsAre((RecyclerView) list.findViewById(R.id.recyclerView1), 1));
        // Sending with no message chosen only toasts and starts no service.
        menu(list).performIdentifierAction(R.id.action_send, 0);
        assertEquals(app.getString(R.string.please_choose_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** ContactsActivity as a group row opens it; contact 3 of each group has no number. */
    private ContactsActivity openGroup(int count) {
        VendorServer.Group group = vendor.addGroup(EMAIL, "Khach quen", true);
        for (int i = 1; i <= count; i++) {
            // Numbers are 0912 plus the index padded to six digits; for example, 7 gives
            // 0912000007. Contact 3 gets an empty number.
            String number = i == 3 ? "" : String.format("0912%06d", i);
            numbers.add(number);
            vendor.addContact(group.ContactGroupId, "Lien he " + i, number);
        }
        ContactGroupModel model = new ContactGroupModel();
        model.setContactGroupId(group.ContactGroupId);
        model.setContactGroupName(group.ContactGroupName);
        Intent intent = new Intent(app, ContactsActivity.class).putExtra(ContactGroupModel.CONTACT_GROUP_MODEL, model);
        ContactsActivity screen = Host.launch(ContactsActivity.class, intent);
        // Waits for the first page only, capped at 30 rows, so a 32-contact group shows 30 here.
        waitFor("the contacts", rowsAre((RecyclerView) screen.findViewById(R.id.recyclerView1), Math.min(count, 30)));
        return screen;
    }

    /** Stores a saved message off the main thread, as Room requires. */
    private static void saveMessage(String id, String title, String content) {
        final UserMessage m = new UserMessage();
        m.setId(id);
        m.setTitle(title);
        m.setContent(content);
        background(new Callable<Void>() {
            @Override
            public Void call() {
                MyApplication.getInstance().getDB().userMessageDao().insertItem(m);
                return null;
            }
        });
    }

    private static void tapRow(RecyclerView rv, int position) {
        // Scroll, then lay out, so the row's view holder exists; without layout,
        // findViewHolderForAdapterPosition can return null.
        rv.scrollToPosition(position);
        layout(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Poll condition: true once the SmsManager shadow holds any sent text.
     */
    private static Callable<Boolean> smsSent() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null;
            }
        };
    }
}
