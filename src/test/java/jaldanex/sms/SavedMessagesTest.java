/*
 * Exercises the saved-message screens. ListMessageActivity with no messages leads to
 * AddMessageActivity, whose save button validates title and content, stores the message and
 * finishes; in edit mode the same form loads a stored message for change. Lists fill after
 * storage, so the tests poll the RecyclerView with waitFor and read results from ShadowToast.
 * textIs builds one such poll.
 */
package jaldanex.sms;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jaldanex.sms.activities.AddMessageActivity;
import jaldanex.sms.activities.ListMessageActivity;
import jaldanex.sms.adapters.ListMessageAdapter;
import jaldanex.sms.db.UserMessage;
import standin.Host;

import static jaldanex.sms.ContactGroupsTest.layout;
import static jaldanex.sms.ContactGroupsTest.rowsAre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saved messages created, checked, edited and listed; "save and send" sends the saved one. */
public class SavedMessagesTest extends AppTest {

    @Test
    public void emptyListOpensAddWhichChecksSavesAndEdits() {
        ListMessageActivity list = Host.launch(ListMessageActivity.class, new Intent(app, ListMessageActivity.class));
        final RecyclerView rv = list.findViewById(R.id.recyclerView1);
        // With an empty list the first started screen is the add form, which Host.follow returns.
        final AddMessageActivity add = (AddMessageActivity) Host.follow(list);
        EditText title = add.findViewById(R.id.edit1);
        EditText content = add.findViewById(R.id.edit2);
        // Saving with both fields empty reports the title first.
        add.findViewById(R.id.btn1).performClick();
        assertEquals(app.getString(R.string.title_empty), ShadowToast.getTextOfLatestToast());
        title.setText("Chao");
        // Whitespace-only content counts as empty, and a failed check leaves the form open.
        content.setText("   ");
        add.findViewById(R.id.btn1).performClick();
        assertEquals(app.getString(R.string.content_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        content.setText("Xin chao quy khach");
        add.findViewById(R.id.btn1).performClick();
        // The row count is polled instead of asserted because the list fills later. Success
        // finishes the form and shows add_success.
        waitFor("the new message in the list", rowsAre(rv, 1));
        assertTrue(add.isFinishing());
        assertEquals(app.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        // Layout is forced so the holder at position 0 exists before its views are read.
        layout(rv);
        assertEquals("Chao", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.messageTitle)).getText().toString());

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.messageEdit).performClick();
        final AddMessageActivity edit = (AddMessageActivity) Host.follow(list);
        final EditText content2 = edit.findViewById(R.id.edit2);
        // The edit form fills its fields later, so the content is polled before it is overwritten.
        waitFor("the stored message in the form", textIs(content2, "Xin chao quy khach"));
        content2.setText("Xin chao ban");
        edit.findViewById(R.id.btn1).performClick();
        waitFor("the edited message in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One item with the new content shows the edit changed the message instead of
                // adding a second.
                return rv.getAdapter().getItemCount() == 1
                        && "Xin chao ban".equals(((ListMessageAdapter) rv.getAdapter()).getItem(0).getContent());
            }
        });
        assertTrue(edit.isFinishing());
        assertEquals(app.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAndSendHasTheListSendTheNewMessage() {
        ListMessageActivity list = Host.launch(ListMessageActivity.class, new Intent(app, ListMessageActivity.class));
        final RecyclerView rv = list.findViewById(R.id.recyclerView1);
        AddMessageActivity add = (AddMessageActivity) Host.follow(list);
        ((EditText) add.findViewById(R.id.edit1)).setText("Khuyen mai");
        ((EditText) add.findViewById(R.id.edit2)).setText("Giam gia 20% hom nay");
        // btn2 saves and then asks to confirm. The poll waits for both the showing dialog and the
        // saved row.
        add.findViewById(R.id.btn2).performClick();
        waitFor("the confirm dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof MaterialDialog && d.isShowing() && rv.getAdapter().getItemCount() == 1;
            }
        });
        UserMessage saved = ((ListMessageAdapter) rv.getAdapter()).getItem(0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming starts a service carrying the new message's id under USER_MESSAGE_ID and
        // finishes the list.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(saved.getId(), start.getStringExtra("USER_MESSAGE_ID"));
        assertEquals("Giam gia 20% hom nay", saved.getContent());
        assertTrue(list.isFinishing());
    }

    /**
     * Poll condition for waitFor: true once the view's text equals the expected string exactly.
     */
    private static Callable<Boolean> textIs(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }
}
