/*
 * Screen for creating a UserMessage or editing an existing one, with a title and content. When the
 * intent carries a "USER_MESSAGE_ID" extra, onCreate loads that row on a background thread and
 * fills both fields on the UI thread. The loaded object is kept in message, and whether it is null
 * decides if saving inserts or updates. Both buttons and both menu actions go through saveMessage.
 * saveMessage first runs checkParam, which writes the trimmed title and content into the fields
 * that the save thread then reads.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.UUID;

import jaldanex.sms.R;
import jaldanex.sms.db.UserMessage;
import jaldanex.sms.utils.MyUtils;

public class AddMessageActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.edit2)
    EditText edit2;
    @BindView(R.id.btn1)
    AppCompatButton btn1;
    @BindView(R.id.btn2)
    AppCompatButton btn2;

    /**
     * Kept as the Activity so the inner Runnables can pass it to toasts without qualifying this.
     */
    private Activity context = this;
    /**
     * Stays null until the load thread has finished; null makes saveMessage insert a new row
     * instead of updating.
     */
    private UserMessage message;
    /**
     * id is "" for a new message and is replaced by a random UUID on insert; title and content are
     * set by checkParam on the UI thread and read by the save thread.
     */
    private String id = "", title, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_message);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(view -> AddMessageActivity.this.finish());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaulting to "" makes a missing key behave like a new message, so nothing is
            // loaded.
            id = extras.getString("USER_MESSAGE_ID", "");
            if (!TextUtils.isEmpty(id)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The lookup runs off the UI thread, and the views are touched only inside
                        // runOnUiThread.
                        message = MyApplication.getInstance().getDB().userMessageDao().findById(id);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Also seeds the title and content fields with the loaded values,
                                // so they match what is shown.
                                edit1.setText(title = message.getTitle());
                                edit2.setText(content = message.getContent());
                            }
                        });
                    }
                }).start();
            }
        }

        // Saves without the extra send broadcast.
        btn1.setOnClickListener(view -> saveMessage(false));
        // Runs the same validation and save as btn1; once saved, broadcasts ACTION_SEND_MESSAGE
        // keyed by the message's id.
        btn2.setOnClickListener(view -> saveMessage(true));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu items reuse the button click handlers, so they go through the same validation
        // and save path.
        if (item.getItemId() == R.id.action_1) {
            btn1.performClick();
        } else if (item.getItemId() == R.id.action_2) {
            btn2.performClick();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts when no message was loaded and updates the loaded one otherwise. Both paths then
     * toast, broadcast ACTION_RELOAD_LIST (and ACTION_SEND_MESSAGE when send) and finish. The
     * database work runs on a background thread.
     */
    private void saveMessage(final boolean send) {
        // When validation fails nothing is saved; checkParam has already focused the field and
        // shown a toast.
        if (checkParam()) {
            if (message == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This local variable shadows the message field, so the field stays null
                        // after an insert.
                        UserMessage message = new UserMessage();
                        // The new UUID is written back to the id field, so the ACTION_SEND_MESSAGE
                        // extra below carries the inserted row's id.
                        message.setId(id = UUID.randomUUID().toString());
                        message.setTitle(title);
                        message.setContent(content);
                        MyApplication.getInstance().getDB().userMessageDao().insertItem(message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.showToast(context, R.string.add_success);
                                sendBroadcast(new Intent("ACTION_RELOAD_LIST"));
                                if (send) sendBroadcast(new Intent("ACTION_SEND_MESSAGE").putExtra("USER_MESSAGE_ID", id));
                                AddMessageActivity.this.finish();
                            }
                        });
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Updates the loaded object in place; it keeps its id, which matches the
                        // id field taken from the extra.
                        message.setTitle(title);
                        message.setContent(content);
                        MyApplication.getInstance().getDB().userMessageDao().update(message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyUtils.showToast(context, R.string.update_success);
                                sendBroadcast(new Intent("ACTION_RELOAD_LIST"));
                                // Here id is still the value received in the intent extra.
                                if (send) sendBroadcast(new Intent("ACTION_SEND_MESSAGE").putExtra("USER_MESSAGE_ID", id));
                                AddMessageActivity.this.finish();
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Title is checked before content and the method stops at the first empty one; if both are
     * empty, only the title toast appears. Because the values are trimmed, input such as "   "
     * counts as empty.
     */
    private boolean checkParam() {
        title = edit1.getText().toString().trim();
        content = edit2.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            edit1.requestFocus();
            MyUtils.showToast(context, R.string.title_empty);
            return false;
        } else {
            if (TextUtils.isEmpty(content)) {
                edit2.requestFocus();
                MyUtils.showToast(context, R.string.content_empty);
                return false;
            }
        }
        return true;
    }
}
