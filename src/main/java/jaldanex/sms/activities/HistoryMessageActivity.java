/*
 * Lists locally stored send-log entries and lets the user resend or delete a selection. It shows
 * entries still to be sent, or failed ones when the starting intent sets IS_GET_ERROR_MESSAGE.
 * onCreate clears the resend flag on a worker thread, and loadMessageNotSend queries the database
 * on another thread and installs a fresh adapter on the UI thread. Resend marks each selected
 * entry that has a mobile number and, after confirmation, starts the resend service. Delete first
 * reports unsent ids to the server as failed and removes the local rows only when the server
 * returns ErrorCode 0.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.adapters.HistoryAdapter;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.settings.SettingActivity;
import jaldanex.sms.utils.MyUtils;

public class HistoryMessageActivity extends AppCompatActivity {
    /**
     * The activity itself, used as Context for dialogs, toasts and adapters, and as the Activity
     * the adapter receives.
     */
    private Activity context = this;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView1)
    RecyclerView rv;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private TinyDB db;
    /**
     * Built once in onCreate from the stored token type and token, joined by a space.
     */
    private String header = "";
    /**
     * Flipped on each select-all press: the first press selects every row, the next clears them.
     */
    private boolean isSelectAll = false;

    /**
     * True only while sendMessage runs; the send and delete menu items do nothing while it is set.
     */
    private boolean isBusy = false;

    /**
     * Replaced on every reload, so selection and deletion always act on the list shown last.
     */
    private HistoryAdapter adapter;


    /**
     * Intent extra key; true switches the screen from pending entries to entries that failed to
     * send.
     */
    public static final String IS_GET_ERROR_MESSAGE = "IS_GET_ERROR_MESSAGE";
    private boolean isGetErrorMessage = false;

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_message);
        ButterKnife.bind(this);

        db = new TinyDB(this);
        header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
        title.setText(R.string.message_not_send);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryMessageActivity.this.finish();
            }
        });

        // set up the layout manager for recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);

        // create adapter
        adapter = new HistoryAdapter(new ArrayList<UserGatewaySentLogModel>(), context);
        rv.setAdapter(adapter);
        // Calls the DAO's updateIsResend with only false, clearing the resend marks that
        // sendMessage sets for entries.
        resetResend();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Defaults to false, meaning pending entries, when the extra is absent.
            isGetErrorMessage = extras.getBoolean(IS_GET_ERROR_MESSAGE, false);
        }

        loadMessageNotSend();
    }

    private void loadMessageNotSend() {
        // The query runs on a worker thread; only view changes go back through runOnUiThread,
        // because views may be touched only on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<UserGatewaySentLogModel> allNone;
                if (isGetErrorMessage) {
                    allNone = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().getAllMessageSendError();
                } else {
                    allNone = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().getAllMessageNeedSend();
                }
                // Copied into an ArrayList, the type HistoryAdapter takes.
                final ArrayList<UserGatewaySentLogModel> users = new ArrayList<>();
                for (int i = 0; i < allNone.size(); i++) {
                    UserGatewaySentLogModel c = allNone.get(i);
                    users.add(c);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no rows, txt1 is shown and the title has no count; with rows the
                        // count is appended, for example 3 rows give the title followed by " (3)".
                        if (users.size() == 0) {
                            txt1.setVisibility(View.VISIBLE);
                            title.setText(getString(!isGetErrorMessage ? R.string.message_not_send : R.string.message_cannot_sent));
                        } else {
                            txt1.setVisibility(View.GONE);
                            title.setText(getString(!isGetErrorMessage ? R.string.message_not_send : R.string.message_cannot_sent) + " (" + users.size() + ")");
                        }
                        // A new adapter drops any earlier selection, and isSelectAll is not reset.
                        adapter = new HistoryAdapter(users, context);
                        rv.setAdapter(adapter);
                    }
                });
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu to use in the action bar
        getMenuInflater().inflate(R.menu.menu_contacts, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {

            case R.id.action_send:
                if (!isBusy) {
                    // Sending is allowed only inside the time window MyUtils.isBetweenTime checks;
                    // outside it, a dialog offers to open SettingActivity.
                    if (MyUtils.isBetweenTime(context)) {
                        sendMessage();
                    } else {
                        //dialog and we go to setting activity
                        AlertDialog.Builder ab = new AlertDialog.Builder(context);
                        ab.setMessage(R.string.time_not_in_range_to_send);
                        ab.setPositiveButton(R.string.view_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(context, SettingActivity.class));
                            }
                        });
                        ab.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        ab.create().show();
                    }
                }

                break;

            case R.id.action_select_all:
                if (adapter != null) {
                    isSelectAll = !isSelectAll;
                    // Applies the new state to the current adapter; with no adapter the flag is
                    // left unchanged.
                    adapter.selectAll(isSelectAll);
                }
                break;


            case R.id.action_delete:
                // Deletion needs the user's confirmation; only the positive button calls
                // deleteMessage.
                if (!isBusy) {
                    AlertDialog.Builder ab = new AlertDialog.Builder(context);
                    ab.setMessage(R.string.delete_all_message_in_history_message);
                    ab.setIcon(R.drawable.ic_warning_red_500_24dp);
                    ab.setTitle(R.string.delete_all_message_in_history_title);
                    ab.setPositiveButton(context.getString(R.string.argree), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteMessage();
                        }
                    });
                    ab.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    ab.create().show();
                }
                break;
            default:
                break;
        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    private void deleteMessage() {
        if (adapter != null) {
            ArrayList<UserGatewaySentLogModel> data = adapter.getItemSelected();
            // With nothing selected no dialog is shown and no request is made.
            if (data.size() > 0) {
                updateServerBeforeDelete(data);
            }
        }
    }

    private void updateServerBeforeDelete(final ArrayList<UserGatewaySentLogModel> list) {
        // Shown before any check; every branch below dismisses it, including the ones that send
        // nothing.
        final ProgressDialog pd = ProgressDialog.show(context, "", getString(R.string.processing));
        String mIds = "";

        // Only entries that were not sent, or not sent successfully, contribute ids.
        for (int i = 0; i < list.size(); i++) {
            UserGatewaySentLogModel model = list.get(i);
            if (!model.isSuccess() || !model.isSend()) {
                mIds += model.getLogId() + ",";
            }
        }
        // The trailing comma is cut and brackets are added; for example ids 5 and 9 give "5,9,"
        // and then "[5,9]".
        if (mIds.length() > 0) {
            mIds = mIds.substring(0, mIds.length() - 1);
            mIds = "[" + mIds + "]";
        }
        // If no selected entry qualifies, nothing is reported and nothing is deleted locally.
        if (mIds.length() > 0) {
            if (MyUtils.checkInternetConnection(getApplicationContext())) {
                // Reports the ids as failed and sends an empty success list.
                AndroidNetworking.post("https://api.sms-gateway.example/api/User/UpdateDeviceScheduleSentListStatus")
                        .addHeaders("Authorization", header)
                        .addBodyParameter("SuccessLogId", "")
                        .addBodyParameter("FailLogId", mIds)
                        .build()
                        .
                                getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            if (response.getInt("ErrorCode") == 0) {
                                                // On success the whole selected list is deleted on a
                                                // worker thread, including entries that added no id,
                                                // and the list is reloaded afterwards on the UI
                                                // thread.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        //delete success
                                                        MyApplication.getInstance().getDB().userGatewaySentLogModelDao().delete(list);

                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                loadMessageNotSend();
                                                                MyUtils.showToast(context, R.string.delete_success);
                                                                pd.dismiss();
                                                            }
                                                        });

                                                    }
                                                }).start();
                                            } else {
                                                // For a nonzero ErrorCode the server's message is
                                                // shown and the local rows are kept.
                                                MyUtils.showToast(getApplicationContext(), response.getString("ErrorMessage"));
                                                pd.dismiss();
                                            }
                                        } catch (Exception e) {
                                            // A missing or malformed field in the response only
                                            // closes the progress dialog; no rows are deleted.
                                            e.printStackTrace();
                                            pd.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // Network or HTTP failures go to MyUtils.controlError, and
                                        // the local rows stay.
                                        MyUtils.controlError(getApplicationContext(), anError);
                                        pd.dismiss();
                                    }
                                });
            } else {
                // Without a connection no request is sent and MyUtils.showThongBao is called.
                MyUtils.showThongBao(context);
                pd.dismiss();
            }
        } else {
            pd.dismiss();
        }
    }

    /**
     * Runs entirely on the UI thread; the confirmation dialog returns at once, so isBusy is
     * cleared before the user answers.
     */
    private void sendMessage() {
        isBusy = true;
        ArrayList<UserGatewaySentLogModel> itemSelected = adapter.getItemSelected();
        if (itemSelected.size() > 0) {
            ArrayList<UserGatewaySentLogModel> items = new ArrayList();
            for (int i = 0; i < itemSelected.size(); i++) {
                UserGatewaySentLogModel model = itemSelected.get(i);
                String mobile = model.getMobileNumber();
                // Entries with an empty mobile number are skipped. Each kept entry is marked for
                // resend on its own thread before any dialog appears, so the marks stay even if
                // the user cancels, until resetResend runs in a later onCreate.
                if (!TextUtils.isEmpty(mobile)) {
                    items.add(model);
                    updateMessageIsResend(model.getLogId(), true);
                }
            }
            if (items.size() > 0) {
                // The send goes ahead only with a SIM ready and no SMS service already running;
                // otherwise a toast explains why.
                if (MyUtils.isHaveSimReady(context)) {
                    if (!MyUtils.isServiceRunning(context)) {
                        // The count in the confirmation text is the number of entries that had a
                        // mobile number, not the number selected.
                        new MaterialDialog.Builder(context)
                                .title(R.string.confirm)
                                .content(getString(R.string.confirm_send_x_message, items.size()))
                                .positiveText(R.string.agree)
                                .negativeText(R.string.cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Starts the resend service through MyUtils and closes
                                        // this screen.
                                        MyUtils.startServiceSMS_Resend(context);
                                        dialog.dismiss();
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        MyUtils.showToast(context, R.string.service_running_please_wait);
                    }
                } else {
                    MyUtils.showToast(context, R.string.no_sim_1);
                }
            } else {
                MyUtils.showToast(context, R.string.contact_no_phone_number);
            }
        } else {
            MyUtils.showToast(context, R.string.not_contact_selected);
        }
        // Reached on every path, so a refused or cancelled send never leaves the menu blocked.
        isBusy = false;
    }


    /**
     * Updates one entry by log id on a worker thread, without waiting for it to finish.
     */
    private void updateMessageIsResend(final long logId, final boolean isResend) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyApplication.getInstance().getDB().userGatewaySentLogModelDao().updateIsResend(logId, isResend);
            }
        }).start();
    }


    /**
     * Runs as a worker thread without waiting for it; a DAO call with no id clears the resend
     * mark.
     */
    private void resetResend() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyApplication.getInstance().getDB().userGatewaySentLogModelDao().updateIsResend(false);
            }
        }).start();
    }

}
