/*
 * Lists the user's stored messages, lets one be picked, and after confirmation starts the
 * SendSmsDirect service with that message's id. Messages are read from the application database on
 * a background thread and handed to the adapter on the UI thread; an empty list opens
 * AddMessageActivity. A receiver registered in onCreate and unregistered in onDestroy reloads the
 * list, or sends a message by id, when either of the two action strings is broadcast. Before
 * sending, the code checks for content, a ready SIM and that the service is not already running.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import jaldanex.sms.R;
import jaldanex.sms.adapters.ListMessageAdapter;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.db.UserMessage;
import jaldanex.sms.models.ContactModel;
import jaldanex.sms.sms_sender.SendSmsDirect;
import jaldanex.sms.utils.MyUtils;

public class ListMessageActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerView1)
    RecyclerView rv;
    private Activity context = this;
    private TinyDB db;
    private String header = "";
    private ListMessageAdapter adapter;
    private BroadcastReceiver receiver;
    /**
     * Action broadcast to send the message whose id is in the "USER_MESSAGE_ID" extra.
     */
    public static final String ACTION_SEND_MESSAGE = "ACTION_SEND_MESSAGE";
    /**
     * Action broadcast to read the messages again and rebuild the adapter.
     */
    public static final String ACTION_RELOAD_LIST = "ACTION_RELOAD_LIST";
    /**
     * Loaded from storage under "LIST_CONTACT_MODEL" in onCreate.
     */
    private ArrayList<ContactModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_message);
        ButterKnife.bind(this);

        db = new TinyDB(this);
        String type_token = db.getString("USER_TOKEN_TYPE");
        String _token = db.getString("USER_TOKEN");
        header = type_token + " " + _token;
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText(R.string.choose_message_from_list);


        list = db.getListContactModel("LIST_CONTACT_MODEL");
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);

        // The receiver is registered before the first load, so a reload broadcast during loading
        // builds the adapter again.
        registerReceiver();
        setupAdapter();
    }

    private void setupAdapter()
    {
        // Database reads run off the main thread, and only the view changes go back through
        // runOnUiThread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                final List<UserMessage> list = MyApplication.getInstance().getDB().userMessageDao().getAll();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each load replaces the adapter with a new one, so any earlier selection
                        // is lost.
                        adapter = new ListMessageAdapter(list,context);

                        rv.setAdapter(adapter);
                        // This guard stops repeated reloads from stacking up divider decorations.
                        if (rv.getItemDecorationCount() == 0)
                            rv.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));

                        // With no stored messages, the add screen opens at once.
                        if (adapter.getItemCount() == 0)
                            startActivity(new Intent(context, AddMessageActivity.class));
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_list_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add)
            startActivity(new Intent(context, AddMessageActivity.class));
        else if (item.getItemId() == R.id.action_send) {
            // Gives -1 when no adapter is set yet, which covers a send press before the background
            // load finishes; any negative position means nothing is selected.
            int position = adapter == null ? -1 : adapter.getPositionSelected();
            if (position >= 0) {

                UserMessage userMessage = adapter.getItem(position);

                sendMessage(userMessage);
            } else {
                MyUtils.showToast(context, R.string.please_choose_message);
            }
        }
        // Both handled items still fall through to the superclass, so other items keep their
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null message, such as an id that findById did not match, does nothing and shows no toast.
     */
    private void sendMessage(final UserMessage userMessage)
    {
        if(userMessage!=null)
        {
            String messageContent = userMessage.getContent();
            if(!TextUtils.isEmpty(messageContent))
            {
                if(MyUtils.isHaveSimReady(context))
                {
                    // Allows one send at a time: while SendSmsDirect is running, a toast is shown
                    // instead of the dialog.
                    if(!MyUtils.isMyServiceRunning(SendSmsDirect.class, context))
                    {
                        new MaterialDialog.Builder(context)
                                .title(R.string.confirm)
                                .content(R.string.confirm_send_message)
                                .positiveText(R.string.agree)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        Intent i = new Intent(context, SendSmsDirect.class);
                                        // Only the message id goes into the intent, not its
                                        // content.
                                        i.putExtra("USER_MESSAGE_ID", userMessage.getId());
                                        startService(i);
                                        dialog.dismiss();
                                        // The screen closes once the service has been started.
                                        finish();
                                    }
                                }).show();
                    }
                    else {
                        MyUtils.showToast(context,R.string.service_running_please_wait);
                    }
                }
                else{
                    MyUtils.showToast(context,R.string.no_sim_1);
                }
            }
            else{
                MyUtils.showToast(context,R.string.message_empty);
            }
        }
    }

    private void registerReceiver() {

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getAction() is compared without a null check; both registered filters match on
                // an action.
                if (intent.getAction().equals(ACTION_SEND_MESSAGE)) {
                    Bundle b = intent.getExtras();
                    if (b != null) {
                        // The empty default means a missing extra is ignored rather than looked
                        // up.
                        final String id = b.getString("USER_MESSAGE_ID", "");
                        if (!TextUtils.isEmpty(id)) {
                            new Thread(new Runnable() {
                                public void run() {
                                    // findById runs on a new thread, like the list load, and the
                                    // result goes back to the UI thread for the confirmation
                                    // dialog.
                                    final UserMessage message = MyApplication.getInstance().getDB().userMessageDao().findById(id);
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            sendMessage(message);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                }

                if (intent.getAction().equals(ACTION_RELOAD_LIST)) {
                    setupAdapter();
                }
            }
        };
        // The same receiver is registered twice, once for each action; RECEIVER_NOT_EXPORTED
        // limits it to broadcasts from this app.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_SEND_MESSAGE),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_RELOAD_LIST),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // One unregister call removes the receiver for both actions.
        if (receiver != null) unregisterReceiver(receiver);
    }

}
