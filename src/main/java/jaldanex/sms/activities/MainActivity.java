/*
 * Runs the SMS gateway client's dashboard screen and connects user info, a push socket, message
 * download and the start of sending. Socket "hasNewList" events enter through controlJson. Auto
 * events are checked with the server, stored one at a time and batched by a delayed callService.
 * List events page through the server with getContacts and parseJson into the local database, and
 * then controllSend starts the sending service. The Authorization header built in onCreate from
 * TinyDB goes with every request made here, and controlJson resets the paging state for each
 * session. The broadcast actions declared here let other components refresh or close this
 * activity. onCreate also schedules a daily alarm and a periodic worker, and logout cancels that
 * worker.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Telephony;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.daasuu.cat.CountAnimationTextView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.activities.user.ConnectSmsToHttpPostActivity;
import jaldanex.sms.activities.user.ProfileActivity;
import jaldanex.sms.api.ApiUtils;
import jaldanex.sms.checkUpdate.MarketVersionChecker;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.models.DashboardFilter;
import jaldanex.sms.models.DashboardModel;
import jaldanex.sms.models.DeviceInfo;
import jaldanex.sms.models.SocketModel;
import jaldanex.sms.models.UserModel;
import jaldanex.sms.payments.PaymentsActivity;
import jaldanex.sms.scheduler.AlarmReceiver;
import jaldanex.sms.services.ServiceCheckNotification;
import jaldanex.sms.settings.SettingActivity;
import jaldanex.sms.settings.SettingContans;
import jaldanex.sms.utils.CircleTransform;
import jaldanex.sms.utils.MyUtils;
import jaldanex.sms.widgets.AutoResizeTextView;
import jaldanex.sms.work_manager.Recurring30MinutesWorker;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivity";
    private Context context = this;
    /**
     * Static flag, set in onCreate and cleared in onDestroy. Code outside an instance can read it
     * to tell whether a MainActivity is currently alive. It is shared by all instances, not owned
     * by one.
     */
    public static boolean isExist = false;
    private UserModel user;
    private TinyDB db;
    @BindView(R.id.txtMessageError)
    TextView txtMessageError;
    @BindView(R.id.btnProcess)
    AppCompatButton btnProcess;
    @BindView(R.id.cardViewProcess)
    CardView cardViewProcess;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.spinner1)
    Spinner spinner;
    @BindView(R.id.txtSending)
    TextView txtSending;
    @BindView(R.id.btnStop)
    AppCompatButton btnStop;
    @BindView(R.id.cardViewStop)
    CardView cardViewStop;
    private static GsonBuilder gsonb;
    private static Gson gson;
    private static JsonParser parser;
    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.txt11)
    AutoResizeTextView txt11;
    @BindView(R.id.txt12)
    AutoResizeTextView txt12;
    @BindView(R.id.txt13)
    TextView txt13;
    @BindView(R.id.txt14)
    TextView txt14;
    @BindView(R.id.txt15)
    TextView txt15;
    @BindView(R.id.txt16)
    TextView txt16;
    @BindView(R.id.txt17)
    TextView txt17;
    @BindView(R.id.txt18)
    TextView txt18;
    @BindView(R.id.txt19)
    TextView txt19;
    @BindView(R.id.txt20)
    TextView txt20;
    @BindView(R.id.txt21)
    TextView txt21;
    @BindView(R.id.txt22)
    TextView txt22;
    @BindView(R.id.txt23)
    TextView txt23;
    /**
     * Authorization value made of the stored token type, a space and the token. onCreate fills it
     * from TinyDB, and getUser_2 and CheckDeviceUser rebuild it the same way when it is still
     * empty.
     */
    private String header = "";
    /**
     * Avatar edge in pixels passed to Glide's override. The default is replaced in onCreate by the
     * avatar_size dimension, and later by LoadInfoUser with the small avatar dimension.
     */
    private int size = 200;
    /**
     * Device identifier from MyUtils.getIMEI. It is appended as the deviceId query parameter when
     * onCreate creates the socket.
     */
    private String imei = "";
    private String deviceId = "";

    private Boolean isConnected = true;
    private Socket mSocket;
    /**
     * The connection flag is changed through runOnUiThread, so isConnected is only ever written on
     * the UI thread, as in onDisconnect.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!isConnected) {
                        isConnected = true;
                    }
                }
            });
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            MainActivity.this.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    isConnected = false;
                }
            });
        }
    };

    private Emitter.Listener onConnectError = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
        }
    };
    /**
     * Handles the "hasNewList" event. The first argument's string form is parsed as a JSON object
     * and passed to controlJson without switching to the UI thread. A parse failure, or an event
     * with no arguments, is only printed.
     */
    private Emitter.Listener newMessage = new Emitter.Listener() {

        @Override
        public void call(final Object... args) {
            try {
                JSONObject data = new JSONObject(args[0].toString());
                controlJson(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Time of the latest newly stored auto message, set in controlAuto. callService measures the
     * quiet period from this moment.
     */
    private long startTime = 0;
    /**
     * Comma-separated session GUIDs collected by addItemSessionGUID since the last report.
     * callService sends the list and then clears it.
     */
    private String listSessionGUID = "";
    /**
     * Quiet period in milliseconds that callService waits after the latest auto message before it
     * starts the sender. It is used both as the elapsed-time threshold and as the postDelayed
     * delay.
     */
    private long TIMEOUT = SettingContans.TIMEOUT_WAIT_NOTIFY_SOCKET;
    /**
     * Created while the activity is constructed on the main thread. runnable, and so the delayed
     * callService, therefore runs on the main thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            callService();
        }
    };
    /**
     * Device token item id loaded from TinyDB in onCreate. Both list requests send it as
     * DeviceTokenItemId.
     */
    private int itemId = 0;
    /**
     * Counts the pages fetched in a session. controlJson resets it to 1, and parseJson increments
     * it before each follow-up request.
     */
    private int pageIndex = 1;
    /**
     * Paging cursor: the log id of the last item in the previous full page, sent as LastLogId. The
     * value 0, set by controlJson, asks for the first page.
     */
    private long lastLogId = 0;
    private String sessionGUID = "";
    /**
     * Page size sent as ItemCount. A response shorter than this ends paging in parseJson.
     */
    private int rowCount = 100;
    /**
     * Tells getContacts whether to fetch another page. parseJson sets it again for every response.
     */
    private boolean isContinue = true;
    private BroadcastReceiver receiver;
    private TextView txtName;
    private TextView txtEmail;
    private ImageView imgAvatar;
    AppCompatButton btnBalance;
    private CheckVersionTask task;
    /**
     * Failed list requests in the current session. Only controlJson resets it, so successful pages
     * do not clear it and all pages of a session share the retry budget.
     */
    private int tryCount = 0;
    /**
     * Number of items newly inserted into the local database during the session. controllSend
     * receives it when paging ends.
     */
    private int itemDownloaded = 0;
    /**
     * Spinner index last chosen. getDashboardData compares it with the DashboardFilter constants
     * to pick the date range.
     */
    private int filterPosition = 0;
    public static final String DEFAULT_SMS_PACKAGE_CHANGED = "DEFAULT_SMS_PACKAGE_CHANGED";
    public static final String ACTION_GET_USER_INFO = "ACTION_GET_USER_INFO";
    public static final String ACTION_REFRESH_UI = "ACTION_REFRESH_UI";
    public static final String ACTION_FINISH = "ACTION_FINISH_MAIN_ACTIVITY";
    public static final String ACTION_UPDATE_NUMBER_SENDING = "ACTION_UPDATE_NUMBER_SENDING";
    public static final String ACTION_CHECK_SERVICE_RUNNING_UI = "ACTION_CHECK_SERVICE_RUNNING_UI";
    public static final String SERVER = "http://app.smsgateway.example:3000/";
    public static final String ACTION_REFRESH_MAIN_ACTIVITY = "ACTION_REFRESH_MAIN_ACTIVITY";
    private ApiUtils utils;
    String format = "%.2f";
    Locale locale = Locale.ENGLISH;
    /**
     * Groups digits in threes with no fraction digits, so 1234567 is shown as 1,234,567.
     * formatNumber and both count animations use it.
     */
    private DecimalFormat numberFormat = new DecimalFormat("###,###,###");
    private int duration = 600;
    /**
     * Last totals shown. They are used as start values, so each dashboard refresh animates from
     * the previous numbers instead of from zero.
     */
    private int fromValue1 = 0;
    private int fromValue2 = 0;

    /**
     * The unsent-messages card starts hidden, and loadMessageNotSend shows it on resume when
     * needed. Its button opens the history screen limited to error messages and hides the card at
     * once.
     */
    private void initErrorView() {
        cardViewProcess.setVisibility(View.GONE);
        btnProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HistoryMessageActivity.class);
                intent.putExtra("IS_GET_ERROR_MESSAGE", true);
                startActivity(intent);
                cardViewProcess.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counts the messages the DAO returns as failed on a background thread, then updates the card
     * on the UI thread. A null list counts as zero, and zero hides the card. Any other count is
     * formatted into the have_x_message_not_sent string.
     */
    private void loadMessageNotSend() {
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                List<UserGatewaySentLogModel> list = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().getAllMessageSendError();
                int s = list != null ? list.size() : 0;
                return s;
            }

            @Override
            protected void onPostExecute(Integer s) {
                super.onPostExecute(s);
                if (s > 0) {
                    String ss = getString(R.string.have_x_message_not_sent, s);
                    txtMessageError.setText(ss);
                    cardViewProcess.setVisibility(View.VISIBLE);
                } else {
                    cardViewProcess.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    private void test() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserGatewaySentLogModel model = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().findByLogId(159526L);
                List<UserGatewaySentLogModel> list = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().getAllIsSendSuccess(true);
                MyUtils.log("hello");
            }
        }).start();
    }

    /**
     * Order matters here. ButterKnife.bind must run before any bound view such as btnStop or
     * spinner is touched, and header must be built before ApiUtils and the network calls that send
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isExist = true;
        setContentView(R.layout.activity_main);
        MyUtils.getIMEI(context);
        gsonb = new GsonBuilder();
        gson = gsonb.create();
        parser = new JsonParser();
        imei = MyUtils.getIMEI(getApplicationContext());
        try {
            // Only creates the socket with this device's id in the query. Listeners and the
            // connection are added later by initOn in onResume. If creation throws, mSocket stays
            // null and both initOn and initOff skip it.
            mSocket = IO.socket(SERVER + "?deviceId=" + imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbarDashboard);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.dashboard);
        db = new TinyDB(MainActivity.this);
        header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
        // Read once here. A new ITEM_ID saved later by registerDevice does not change this field
        // for the running instance.
        itemId = db.getInt("ITEM_ID");
        size = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        imgAvatar = navigationView.getHeaderView(0).findViewById(R.id.imgAvatar);
        txtName = navigationView.getHeaderView(0).findViewById(R.id.txtName);
        txtEmail = navigationView.getHeaderView(0).findViewById(R.id.txtEmail);
        btnBalance = navigationView.getHeaderView(0).findViewById(R.id.btnBalance);
        imgAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileActivity.class);
                startActivity(intent);
            }
        });
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgAvatar.performClick();
            }
        });
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgAvatar.performClick();
            }
        });
        btnBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaymentsActivity.class);
                startActivity(intent);
            }
        });
        // Stopping asks for confirmation first. Confirming stops the SMS service and hides the
        // stop card, and checkServiceRunningSetUI shows the card again whenever it finds the
        // service running.
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.confirm_stop_send)
                        .setMessage(R.string.confirm_stop_send_expand)
                        .setPositiveButton(R.string.stop, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MyUtils.stopServiceSMS(context);
                                cardViewStop.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show();
            }
        });


        // ApiUtils keeps the header built above. updateStatusSuccess is called on every creation.
        // The calls that follow set up the version check, the receivers, the dashboard spinner,
        // default timeouts, device confirmation, the notification check, the alarm, the worker,
        // the error card and push registration.
        utils = new ApiUtils(context, header);
        utils.updateStatusSuccess();
        checkVersionUpdate();
        registerReceiver();
        setDataForDashboard();
        initTimeoutSMS();
        CheckDeviceUser();
        checkNotify(context);
        setupSheduler();

        createRecurringCheckMessageNeedSend();

        initErrorView();
        // registerDevice runs here in every case, and onSignalCheck may call it a second time
        // after it turns the push subscription on.
        registerDevice(this);
        onSignalCheck();
    }

    /**
     * Shows the stop card only while MyUtils reports the SMS service running, and hides it
     * otherwise. It returns without change when context or the card is null.
     */
    private void checkServiceRunningSetUI() {
        if (context == null || cardViewStop == null) return;
        if (MyUtils.isServiceRunning(context)) {
            cardViewStop.setVisibility(View.VISIBLE);
        } else {
            cardViewStop.setVisibility(View.GONE);
        }
    }

    /**
     * Back first closes an open navigation drawer. It only leaves the activity when the drawer is
     * already closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every branch ends by closing the drawer and returning true, so the tapped item shows as
     * selected. The first entry has no action. The logout entry passes the current service state
     * so its dialog can pick the matching warning.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_1) {
            //  Quản trị dashboard
        } else if (id == R.id.action_5) {
            startActivity(new Intent(context, HistoryMessageActivity.class));
        } else if (id == R.id.action_7) {
            Intent intent = new Intent(context, HistoryMessageActivity.class);
            intent.putExtra("IS_GET_ERROR_MESSAGE", true);
            startActivity(intent);
        } else if (id == R.id.action_2) {
            startActivity(new Intent(context, HistoryMessageSuccessActivity.class));
        } else if (id == R.id.action_3) {
            startActivity(new Intent(context, SettingActivity.class));
        } else if (id == R.id.action_4) {
            startActivity(new Intent(context, DeleteGatewayConfigActivity.class));
        } else if (id == R.id.action_6) {
            logout(MyUtils.isServiceRunning(context));
        } else if (id == R.id.action_NapTien) {
            startActivity(new Intent(context, PaymentsActivity.class));
        } else if (id == R.id.action_SmsHttpPost) {
            startActivity(new Intent(context, ConnectSmsToHttpPostActivity.class));
        } else if (id == R.id.action_NhomLienHe) {
            startActivity(new Intent(context, NhomLienHeActivity.class));
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Fetches the signed-in user's profile. It is called from onResume while user is null and from
     * the ACTION_GET_USER_INFO broadcast. On success the model is cached in TinyDB as USER_MODEL,
     * which LoadInfoUser later reads, and the drawer and status lines are filled. A JSON error or
     * a network error closes the activity. Without a connection only MyUtils.showThongBao runs.
     */
    private void getUser_2() {
        if (MyUtils.checkInternetConnection(context)) {
            if (TextUtils.isEmpty(header)) {
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
            }
            AndroidNetworking.get("https://api.smsgateway.example/api/User/Info")
                    .addHeaders("Authorization", header)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                int code = response.getInt("ErrorCode");
                                if (code == 0) {
                                    if (!response.isNull("Data")) {
                                        JSONObject data = response.getJSONObject("Data");
                                        // A null result from Gson closes the activity. A non-zero
                                        // ErrorCode or a null Data leaves the screen unchanged and
                                        // user stays null, so the next onResume tries again.
                                        user = new Gson().fromJson(data.toString(), UserModel.class);
                                        if (user != null) {
                                            db.putObject("USER_MODEL", user);
                                            setUIUser();
                                        } else {
                                            finish();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            MyUtils.controlError(context, anError);
                            finish();
                        }
                    });
        } else {
            MyUtils.showThongBao(context);
        }
    }

    /**
     * Fills the drawer header and the status lines from user. Each step sits inside one try block,
     * so a failure stops the remaining updates without crashing.
     */
    private void setUIUser() {
        if (user != null) {
            try {
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    Glide.with(context).load(user.getAvatar()).override(size, size).transform(new CircleTransform()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgAvatar);
                }
                txtName.setText(user.getFirstName() + " " + user.getLastName());
                txtEmail.setText(user.getEmail());
                if (user.isActive()) {
                    txt1.setText(R.string.status_actived);
                    txt1.setTextColor(ContextCompat.getColor(context, R.color.grey_500));
                } else {
                    txt1.setText(R.string.status_unactive);
                    txt1.setTextColor(ContextCompat.getColor(context, R.color.red_500));
                    // An inactive account starts InputNumberPhoneActivity on top of this one. This
                    // activity is not finished.
                    Intent intent = new Intent(context, InputNumberPhoneActivity.class);
                    startActivity(intent);
                }
                if (MyUtils.isHaveSimReady(context)) {
                    txt2.setText(R.string.status_sim1_ready);
                    txt2.setTextColor(ContextCompat.getColor(context, R.color.grey_500));
                } else {
                    txt2.setText(R.string.status_sim1_unready);
                    txt2.setTextColor(ContextCompat.getColor(context, R.color.red_500));
                }
                txt3.setText("App version: 2.0.59");

                // Positive balances are formatted with the pattern's literal prefix and suffix
                // around grouped digits, so 1500000 shows as the prefix, 1,500,000 and the suffix.
                // Zero or a negative balance uses the fixed zero text.
                DecimalFormat formatter = new DecimalFormat("+ ###,###,### VNĐ");
                int currentBalance = user.getCurrentBalance();
                if (currentBalance > 0) {
                    long lt = currentBalance;
                    try {
                        String s = formatter.format(lt);
                        btnBalance.setText(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    btnBalance.setText("+ 0 VNĐ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps initOn so that a socket failure during onResume is only printed.
     */
    private void initSocket() {
        try {
            initOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every onResume but acts only while the socket is disconnected. off() removes all
     * listeners first, so repeated resumes never register the same handler twice before connect()
     * is called.
     */
    private void initOn() {
        if (mSocket != null && !mSocket.connected()) {
            mSocket.off();
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
            mSocket.on("hasNewList", newMessage);
            mSocket.connect();
        }
    }

    /**
     * Disconnects first and then detaches exactly the listeners initOn attached. It is called from
     * onDestroy.
     */
    private void initOff() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off(Socket.EVENT_CONNECT, onConnect);
            mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
            mSocket.off("hasNewList", newMessage);
        }
    }


    /**
     * Refreshes the drawer header from the cached USER_MODEL without a network call, in reply to
     * ACTION_REFRESH_MAIN_ACTIVITY. It replaces the shared db and size fields, so a later
     * setUIUser call also uses the small avatar size. Setting user here also stops onResume from
     * calling getUser_2.
     */
    public void LoadInfoUser() {
        db = new TinyDB(context);
        size = getResources().getDimensionPixelSize(R.dimen.avatar_size_small);
        user = (UserModel) db.getObject("USER_MODEL", UserModel.class);
        if (user != null) {
            try {
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    Glide.with(context).load(user.getAvatar()).override(size, size).transform(new CircleTransform()).placeholder(R.drawable.logo).error(R.drawable.logo).into(imgAvatar);
                }
                txtName.setText(user.getFirstName() + " " + user.getLastName());
                txtEmail.setText(user.getEmail());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The profile is fetched only while none is loaded. The socket connection, the stop card and
     * the unsent-messages card are checked again each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (user == null) {
            getUser_2();
        }

        initSocket();
        checkServiceRunningSetUI();
        loadMessageNotSend();
    }

    /**
     * Clears isExist, then tears down the socket through initOff and releases the receiver created
     * in registerReceiver.
     */
    @Override
    protected void onDestroy() {
        isExist = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction(MainActivity.ACTION_REFRESH_MAIN_ACTIVITY);
        registerReceiver(receiver, filter);
        super.onDestroy();
        initOff();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Routes one socket payload. It reads the fields isAuto, sessionGUID and, for auto events,
     * mobileNumber, message, carrier and startLogId. Any failure that is not handled deeper is
     * printed and the event is dropped.
     */
    private void controlJson(final JSONObject json) {
        try {
            MyUtils.log(json.toString());
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            boolean isAuto = json.getBoolean("isAuto");
            if (isAuto) {
                // This local sessionGUID hides the field of the same name, so an auto event does
                // not disturb the paging session held in the field.
                String sessionGUID = json.getString("sessionGUID");
                // Asks the server for just one item of the session, starting at log id 0, to check
                // its sent state before storing the event locally.
                AndroidNetworking.post("https://api.smsgateway.example/api/User/GetDeviceScheduleSentListByGUID")
                        .addHeaders("Authorization", header)
                        .addBodyParameter("DeviceTokenItemId", String.valueOf(itemId))
                        .addBodyParameter("LastLogId", String.valueOf(0))
                        .addBodyParameter("SessionGUID", String.valueOf(sessionGUID))
                        .addBodyParameter("ItemCount", String.valueOf(1))
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    int code = response.getInt("ErrorCode");
                                    if (code == 0) {
                                        if (!response.isNull("Data") && !response.getString("Data").equals("[]")) {
                                            JSONArray jsonarray = response.getJSONArray("Data");
                                            Type listType = new TypeToken<List<UserGatewaySentLogModel>>() {
                                            }.getType();
                                            ArrayList<UserGatewaySentLogModel> listUserGateway = new Gson().fromJson(jsonarray.toString(), listType);
                                            if (listUserGateway != null && listUserGateway.size() > 0) {
                                                UserGatewaySentLogModel item = listUserGateway.get(0);
                                                if (item != null) {
                                                    boolean isSend = item.isSent();
                                                    // Only an item the server still marks as unsent goes
                                                    // on to controlAuto. A sent item, an empty Data
                                                    // array or a request error drops the event.
                                                    if (!isSend) {
                                                        controlAuto(json);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {

                            }
                        });
            } else {
                // List mode starts a new paging session. The cursor, the continue flag, the
                // counters and the retry budget are reset before the first getContacts call.
                SocketModel model = gson.fromJson(json.toString(), SocketModel.class);
                lastLogId = 0;
                sessionGUID = model.getSessionGUID();
                isContinue = true;
                itemDownloaded = 0;
                pageIndex = 1;
                tryCount = 0;
                getContacts();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends with a comma separator. After "a" then "b" the list holds "a,b".
     */
    private void addItemSessionGUID(String guid) {
        if (TextUtils.isEmpty(listSessionGUID)) {
            listSessionGUID = guid;
        } else {
            listSessionGUID += "," + guid;
        }
    }

    private void resetListSessionGUID() {
        listSessionGUID = "";
    }

    /**
     * Stores one auto-sent message locally on a background thread, keyed by startLogId, and then
     * starts the batching timer. Nothing happens when mobileNumber is empty.
     */
    private void controlAuto(final JSONObject json) {
        try {
            String mobileNumber = json.getString("mobileNumber");
            if (!TextUtils.isEmpty(mobileNumber)) {
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        boolean isExistLogId = false;
                        try {
                            String message = json.getString("message");
                            String sessionGUID = json.getString("sessionGUID");
                            String carrier = json.getString("carrier");
                            long currentLogId = json.getLong("startLogId");
                            // The GUID is appended before the duplicate check. A log id already in
                            // the database still has its GUID queued for the next report.
                            addItemSessionGUID(sessionGUID);

                            UserGatewaySentLogModel item = new UserGatewaySentLogModel();
                            item.setLogId(currentLogId);
                            item.setMessage(message);
                            item.setMobileNumber(mobileNumber);
                            item.setMobileCarrier(carrier);
                            item.setType(1);
                            item.setInsertDate(MyUtils.getCurrentDateEn());
                            UserGatewaySentLogModel object = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().findByLogId(item.getLogId());
                            if (object != null) {
                                isExistLogId = true;
                            } else {
                                MyApplication.getInstance().getDB().userGatewaySentLogModelDao().insertItem(item);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // After cancel(true), AsyncTask calls onCancelled instead of
                            // onPostExecute, so a malformed payload never reaches callService.
                            this.cancel(true);
                        }
                        return isExistLogId;
                    }

                    @Override
                    protected void onPostExecute(Boolean isExistLogId) {
                        super.onPostExecute(isExistLogId);
                        // Only a newly inserted message restarts the quiet period and calls
                        // callService. A duplicate log id leaves the timer as it was.
                        if (!isExistLogId) {
                            startTime = System.currentTimeMillis();
                            callService();
                        }
                    }
                }.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Debounces auto messages. Each new message sets startTime and calls this method, which
     * reschedules runnable TIMEOUT ms later. Example with TIMEOUT T: messages at 0 and 0.5T post
     * the callback for T and then for 1.5T, removing the first. At 1.5T the elapsed time is T, so
     * the service starts and the collected GUIDs are reported once.
     */
    private void callService() {
        long time = System.currentTimeMillis() - startTime;
        if (time >= TIMEOUT) {
            handler.removeCallbacks(runnable);
            if (MyUtils.isHaveSimReady(context)) {
                if (!MyUtils.isServiceRunning(context)) {
                    MyUtils.startServiceSMS_Socket(context);
                }
                // The GUIDs are reported only on the SIM-ready path. Without a SIM the list is
                // kept, and it is sent on a later successful pass.
                if (!TextUtils.isEmpty(listSessionGUID)) {
                    ApiUtils api = new ApiUtils(getApplicationContext(), header);
                    api.updateListLogIsReceived(listSessionGUID);
                    resetListSessionGUID();
                }
            } else {
                MyUtils.sendNotifyMessage(context, getString(R.string.no_sim_1), 1111);
            }
        } else {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, TIMEOUT);
        }
    }

    /**
     * Requests one page of the session's list after the cursor lastLogId, showing the downloading
     * notification under id 2222. Failures retry immediately. With tryCount at 0, the sixth
     * consecutive failure ends the session, so five retries follow the first attempt across all
     * pages.
     */
    private void getContacts() {
        if (MyUtils.checkInternetConnection(context)) {
            if (isContinue) {
                MyUtils.sendNotifyMessage(context, getString(R.string.list_downloading), 2222);
                AndroidNetworking.post("https://api.smsgateway.example/api/User/GetDeviceScheduleSentListByGUID")
                        .addHeaders("Authorization", header)
                        .addBodyParameter("DeviceTokenItemId", String.valueOf(itemId))
                        .addBodyParameter("LastLogId", String.valueOf(lastLogId))
                        .addBodyParameter("SessionGUID", String.valueOf(sessionGUID))
                        .addBodyParameter("ItemCount", String.valueOf(rowCount))
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                parseJson(response);
                            }

                            @Override
                            public void onError(ANError anError) {
                                MyUtils.controlError(context, anError);
                                tryCount++;
                                if (tryCount <= 5) {
                                    getContacts();
                                } else {
                                    // The same id 2222 used when the download notification was
                                    // shown is dismissed here, so the notification does not stay
                                    // after the retries stop.
                                    MyUtils.dissmissNotify(context, 2222);
                                    MyUtils.controlError(context, anError);
                                }
                            }
                        });
            }
        } else {
            MyUtils.showThongBao(context);
        }
    }


    /**
     * Processes one page on a background thread and decides whether getContacts runs again. The
     * paging fields are written here and read in onPostExecute on the UI thread. Any non-zero
     * ErrorCode, empty Data or JSON error leaves isContinue false and ends the session.
     */
    private void parseJson(final JSONObject response) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Only a full page below asks for the next one.
                isContinue = false;
                if (response != null) {
                    try {
                        int code = response.getInt("ErrorCode");
                        if (code == 0) {
                            if (!response.isNull("Data") && !response.getString("Data").equals("[]")) {
                                JSONArray jsonarray = response.getJSONArray("Data");
                                Type listType = new TypeToken<List<UserGatewaySentLogModel>>() {
                                }.getType();
                                ArrayList<UserGatewaySentLogModel> listUserGateway = new Gson().fromJson(jsonarray.toString(), listType);
                                if (listUserGateway != null && listUserGateway.size() > 0) {
                                    // The continue decision and the cursor use the unfiltered
                                    // page. A full page of 100 continues from its last raw log id
                                    // even if filtering later removes that item.
                                    if (listUserGateway.size() < rowCount) {
                                        isContinue = false;
                                    } else {
                                        isContinue = true;
                                        lastLogId = listUserGateway.get(listUserGateway.size() - 1).getLogId();
                                    }
                                    if (listUserGateway != null && listUserGateway.size() > 0) {
                                        //  xoá các mục đã gửi hoặc không có số điện thoại
                                        int size = listUserGateway.size();
                                        // Walks backwards so that remove(j) only shifts items that
                                        // have already been checked.
                                        for (int j = size - 1; j >= 0; j--) {
                                            UserGatewaySentLogModel item = listUserGateway.get(j);
                                            if (item.isSent() || TextUtils.isEmpty(item.getMobileNumber())) {
                                                listUserGateway.remove(j);
                                            }
                                        }
                                    }

                                    if (listUserGateway != null && listUserGateway.size() > 0) {
                                        // The whole filtered count is added, and then one is
                                        // subtracted for each item already in the database.
                                        // Example: 100 raw items, 15 removed as sent or without a
                                        // number and 3 already stored gives 85 minus 3, which is
                                        // 82.
                                        itemDownloaded += listUserGateway.size();
                                        for (int i = 0; i < listUserGateway.size(); i++) {
                                            UserGatewaySentLogModel item = listUserGateway.get(i);
                                            item.setType(1);
                                            item.setInsertDate(MyUtils.getCurrentDateEn());
                                            UserGatewaySentLogModel itemDb = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().findByLogId(item.getLogId());
                                            if (itemDb == null) {
                                                MyApplication.getInstance().getDB().userGatewaySentLogModelDao().insertItem(item);
                                            } else {
                                                itemDownloaded--;
                                            }
                                        }
                                    }
                                }
                            } else {
                                isContinue = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A full page asks for the next one. Otherwise the session ends: controllSend gets
                // the total of new items and the download notification is dismissed.
                if (isContinue) {
                    pageIndex++;
                    getContacts();
                } else {
                    controllSend(itemDownloaded);
                    MyUtils.dissmissNotify(context, 2222);
                }
            }
        }.execute();

    }

    /**
     * With new items, it reports the session GUID as received, announces the count and starts the
     * SMS service if a SIM is ready and the service is not already running. With zero items, it
     * only calls updateStatusSuccess.
     */
    private void controllSend(int countItem) {
        if (countItem > 0) {
            utils.updateLogIsReceived(sessionGUID);
            MyUtils.sendNotifyMessage(getApplicationContext(), getString(R.string.list_downloaded, countItem));
            if (MyUtils.isHaveSimReady(context)) {
                if (!MyUtils.isServiceRunning(context)) {
                    MyUtils.startServiceSMS_Socket(context);
                } else {
                    MyUtils.showToast(context, R.string.service_running_please_wait);
                }
            } else {
                MyUtils.sendNotifyMessage(context, getString(R.string.no_sim_1), 1111);
            }
        } else {
            utils.updateStatusSuccess();
        }
    }

    /**
     * Only installs the spinner listener. Android calls onItemSelected for the spinner's initial
     * selection as well, so this listener also makes the first dashboard request.
     */
    private void setDataForDashboard() {
        filterPosition = 0;
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                filterPosition = position;
                getDashboardData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds the date range from filterPosition and sends two independent report requests. The
     * send report updates the count tiles through setDashboardUI, and the contact report updates
     * txt23.
     */
    private void getDashboardData() {
        if (MyUtils.checkInternetConnection(context)) {
            String dateFrom = "";
            String dateTo = "";
            dateFrom = MyUtils.getCurrentDate("yyyy-MM-dd");
            dateTo = MyUtils.getCurrentDate("yyyy-MM-dd");
            // Dates use yyyy-MM-dd. TODAY gives today to today, WEEK gives seven days back to
            // today and MONTH gives thirty days back to today. Any other index keeps the default
            // of today.
            if (filterPosition == DashboardFilter.TODAY) {
                dateFrom = MyUtils.getCurrentDate("yyyy-MM-dd");
                dateTo = MyUtils.getCurrentDate("yyyy-MM-dd");
            } else if (filterPosition == DashboardFilter.WEEK) {
                dateFrom = MyUtils.getDateFromToday(-7, "yyyy-MM-dd");
                dateTo = MyUtils.getCurrentDate("yyyy-MM-dd");
            } else if (filterPosition == DashboardFilter.MONTH) {
                dateFrom = MyUtils.getDateFromToday(-30, "yyyy-MM-dd");
                dateTo = MyUtils.getCurrentDate("yyyy-MM-dd");
            }
            MyUtils.log("from " + dateFrom + " - to " + dateTo);
            Log.d(TAG, "from " + dateFrom + " - to " + dateTo);
            // This request carries an extra fixed timezone header that the contact report request
            // does not send.
            AndroidNetworking.post("https://api.smsgateway.example/api/report/Mobile/SendDashboard")
                    .addHeaders("Authorization", header)
                    .addHeaders("timezone", "7")
                    .addBodyParameter("FromDate", dateFrom)
                    .addBodyParameter("ToDate", dateTo)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        int code = response.getInt("ErrorCode");
                        if (code == 0) {
                            if (!response.isNull("Data")) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                DashboardModel model = new Gson().fromJson(jsonObject.toString(), DashboardModel.class);
                                setDashboardUI(model);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    MyUtils.controlError(context, anError);
                }
            });

            AndroidNetworking.post("https://api.smsgateway.example/api/report/Mobile/ContactDashboard")
                    .addHeaders("Authorization", header)
                    .addBodyParameter("FromDate", dateFrom)
                    .addBodyParameter("ToDate", dateTo)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        int code = response.getInt("ErrorCode");
                        if (code == 0) {
                            if (!response.isNull("Data")) {
                                JSONObject data = response.getJSONObject("Data");
                                if (data.has("Total")) {
                                    int total = data.getInt("Total");
                                    txt23.setText(formatNumber(total));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    MyUtils.controlError(context, anError);
                }
            });
        } else {
            MyUtils.showThongBao(context);
        }
    }

    /**
     * Scales a fraction to a percent with two decimals in the English locale, so 0.1234 becomes
     * "12.34%".
     */
    private String formatNumberPercent(double d) {
        return String.format(locale, format, d * 100) + "%";
    }

    private String formatNumber(double d) {
        return numberFormat.format(d);
    }

    /**
     * Animates the two totals from their previous values and then records the new values for the
     * next refresh. The breakdown lines show each count with its share of the matching total.
     */
    private void setDashboardUI(DashboardModel model) {
        if (model != null) {
            int dimen = getResources().getDimensionPixelSize(R.dimen.text_size_super_min);
            txt11.setMinTextSize(dimen);
            txt12.setMinTextSize(dimen);
            txt11.setDecimalFormat(numberFormat).setAnimationDuration(duration).countAnimation(fromValue1, model.getTotalMailContact());
            fromValue1 = model.getTotalMailContact();
            // When txt12's animation ends, the larger text size of the two auto-resizing totals is
            // lowered to the smaller one, so both totals end at the same size.
            txt12.setDecimalFormat(numberFormat).setAnimationDuration(duration).setCountAnimationListener(new CountAnimationTextView.CountAnimationListener() {
                @Override
                public void onAnimationEnd(Object o) {
                    float f1 = txt11.getCurrentTextSize();
                    float f2 = txt12.getCurrentTextSize();
                    if (f1 > f2) {
                        txt11.setTextSize(f2);
                    } else if (f2 > f1) {
                        txt12.setTextSize(f1);
                    }
                }

                @Override
                public void onAnimationStart(Object o) {

                }
            }).countAnimation(fromValue2, model.getTotalSMSContact());
            fromValue2 = model.getTotalSMSContact();
            double percentNormalMail = 0;
            double percentAutoMail = 0;
            double percentSMSBrandContact = 0;
            double percentSMSOTPContact = 0;
            double percentSMSGatewayContact = 0;
            // Shares are computed only when the total is positive, otherwise they stay 0. Example:
            // 200 mail contacts with 150 normal and 50 auto show 75.00% and 25.00%.
            if (model.getTotalMailContact() > 0) {
                percentNormalMail = model.getTotalNormalMailContact() / (double) model.getTotalMailContact();
                percentAutoMail = model.getTotalAutoMailContact() / (double) model.getTotalMailContact();
            }
            txt13.setText(formatNumber(model.getTotalNormalMailContact()));
            txt14.setText(formatNumberPercent(percentNormalMail));
            txt15.setText(formatNumber(model.getTotalAutoMailContact()));
            txt16.setText(formatNumberPercent(percentAutoMail));
            if (model.getTotalSMSContact() > 0) {
                percentSMSBrandContact = model.getTotalSMSBrandContact() / (double) model.getTotalSMSContact();
                percentSMSOTPContact = model.getTotalSMSOTPContact() / (double) model.getTotalSMSContact();
                percentSMSGatewayContact = model.getTotalSMSGatewayContact() / (double) model.getTotalSMSContact();
            }
            txt17.setText(formatNumber(model.getTotalSMSBrandContact()));
            txt18.setText(formatNumberPercent(percentSMSBrandContact));
            txt19.setText(formatNumber(model.getTotalSMSOTPContact()));
            txt20.setText(formatNumberPercent(percentSMSOTPContact));
            txt21.setText(formatNumber(model.getTotalSMSGatewayContact()));
            txt22.setText(formatNumberPercent(percentSMSGatewayContact));
        }
    }

    /**
     * Checks only when the SMS service is stopped and a connection exists. A new task is created
     * when none exists or the previous one has finished, because an AsyncTask instance can run
     * only once and this also keeps two checks from overlapping.
     */
    private void checkVersionUpdate() {
        if (!MyUtils.isServiceRunning(context) && MyUtils.checkInternetConnection(getApplicationContext())) {
            if (task == null) {
                task = new CheckVersionTask();
                task.execute();
            } else if (task.getStatus() == AsyncTask.Status.FINISHED) {
                task = new CheckVersionTask();
                task.execute();
            }
        }
    }

    /**
     * Compares the store version with the installed versionName in the background and asks the
     * user to update when the store version is newer.
     */
    private class CheckVersionTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... informations) {
            boolean isHave_newVersion = false;
            try {
                final String marketVersion = MarketVersionChecker.getMarketVersion(getPackageName());
                String installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                if (!TextUtils.isEmpty(marketVersion) && !TextUtils.isEmpty(installedVersion)) {
                    // This is a plain String.compareTo, so versions are ordered character by
                    // character. For example "2.1.0" is newer than "2.0.59" because '1' is greater
                    // than '0' at the first difference.
                    isHave_newVersion = marketVersion.compareTo(installedVersion) > 0;
                }
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return isHave_newVersion;
        }

        @Override
        protected void onPostExecute(final Boolean newVersionAvailable) {
            super.onPostExecute(newVersionAvailable);
            // The dialog is shown only if the activity is still alive. It cannot be cancelled and
            // does not dismiss itself, so the positive handler dismisses it by hand.
            if (newVersionAvailable && context != null && !isFinishing()) {
                new MaterialDialog.Builder(context)
                        .cancelable(false)
                        .content(R.string.confirm_update_notify)
                        .positiveText(R.string.update)
                        .cancelable(false)
                        .autoDismiss(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                // When the SMS service is running, a second dialog warns before
                                // leaving for the store. Its exit button only closes that dialog.
                                if (MyUtils.isServiceRunning(context)) {
                                    new MaterialDialog.Builder(context)
                                            .title(R.string.notify)
                                            .content(R.string.notify_have_service_running)
                                            .positiveText(R.string.update)
                                            .neutralText(R.string.exit)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    gotoUpdate();
                                                    dialog.dismiss();
                                                }
                                            })
                                            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                } else {
                                    gotoUpdate();
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Opens this package's store page with ACTION_VIEW and closes the activity.
     */
    private void gotoUpdate() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        finish();
    }

    /**
     * A single receiver handles all six action constants. The first if-chain and the second
     * if-chain are independent, and each action matches at most one branch in each chain.
     * ACTION_UPDATE_NUMBER_SENDING reads its extra under a key equal to the action name.
     */
    private void registerReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle data = intent.getExtras();
                if (intent.getAction().equals(ACTION_GET_USER_INFO)) {
                    getUser_2();
                } else if (intent.getAction().equalsIgnoreCase(ACTION_REFRESH_UI)) {
                    getDashboardData();
                    checkServiceRunningSetUI();
                } else if (intent.getAction().equalsIgnoreCase(ACTION_FINISH)) {
                    if (!isFinishing()) {
                        finish();
                    }
                }

                if (intent.getAction().equals(ACTION_UPDATE_NUMBER_SENDING)) {
                    if (data != null) {
                        String numberSending = data.getString(ACTION_UPDATE_NUMBER_SENDING, "");
                        txtSending.setText(getString(R.string.sending) + " " + numberSending);
                    }
                } else if (intent.getAction().equals(ACTION_CHECK_SERVICE_RUNNING_UI)) {
                    checkServiceRunningSetUI();
                } else if (intent.getAction().equals(ACTION_REFRESH_MAIN_ACTIVITY)) {
                    LoadInfoUser();
                }
            }
        };
        // Registers the same receiver once for each action, with one filter per action, instead of
        // building one filter with all six.
        registerReceiver(receiver, new IntentFilter(ACTION_GET_USER_INFO));
        registerReceiver(receiver, new IntentFilter(ACTION_REFRESH_UI));
        registerReceiver(receiver, new IntentFilter(ACTION_FINISH));
        registerReceiver(receiver, new IntentFilter(ACTION_REFRESH_MAIN_ACTIVITY));
        registerReceiver(receiver, new IntentFilter(ACTION_CHECK_SERVICE_RUNNING_UI));
        registerReceiver(receiver, new IntentFilter(ACTION_UPDATE_NUMBER_SENDING));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Linkify turns the links found in the help text into clickable spans.
        if (id == R.id.action_info) {
            String message = getString(R.string.huong_dan_su_dung);
            final SpannableString s = new SpannableString(message);
            Linkify.addLinks(s, Linkify.ALL);
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(s);
            builder.setPositiveButton(context.getString(R.string.close),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dlg = builder.create();
            dlg.show();
            // The movement method is set after show(), because the dialog's message view exists
            // only once the dialog is shown. A missing view is only printed.
            try {
                ((TextView) dlg.findViewById(android.R.id.message))
                        .setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Seeds the default settings only once. IS_INITED_FIRST guards this block, so values the user
     * changes later are never overwritten on a later start.
     */
    private void initTimeoutSMS() {
        boolean inited = db.getBoolean("IS_INITED_FIRST", false);
        if (!inited) {
            try {
                //  Cờ đánh dấu đã khởi tạo thời gian chờ vào cơ sở dữ liệu
                db.putBoolean("IS_INITED_FIRST", true);
                //  Cờ đánh dấu sẽ sử dụng thời gian chờ cơ bản - 5p - 5p - 15p
                db.putBoolean("IS_USE_5_5_15", false);
                //  Vina thời gian chờ 1
                db.putInt("TIMEOUT_KEY_VINAPHONE", 20);
                //  Vina thời gian chờ 2
                db.putInt("TIMEOUT_KEY_VINAPHONE_2", 30);
                //  Viettel thời gian chờ 1
                db.putInt("TIMEOUT_KEY_VIETTEL", 40);
                //  Viettel thời gian chờ 2
                db.putInt("TIMEOUT_KEY_VIETTEL_2", 60);
                //  Mobi thời gian chờ 1
                db.putInt("TIMEOUT_KEY_MOBIFONE", 60);
                //  Mobi thời gian chờ 2
                db.putInt("TIMEOUT_KEY_MOBIFONE_2", 70);
                //  Gmobile thời gian chờ 1
                db.putInt("TIMEOUT_KEY_GMOBILE", 10);
                //  Gmobile thời gian chờ 2
                db.putInt("TIMEOUT_KEY_GMOBILE_2", 20);
                //  Vietnamobile thời gian chờ 1
                db.putInt("TIMEOUT_KEY_VIETNAMOBILE", 10);
                //  Vietnamobile thời gian chờ 2
                db.putInt("TIMEOUT_KEY_VIETNAMOBILE_2", 20);
                //  SFone thời gian chờ 1
                db.putInt("TIMEOUT_KEY_SFONE", 10);
                //  Sfone thời gian chờ 2
                db.putInt("TIMEOUT_KEY_SFONE_2", 20);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up this device in the account's device list. An entry whose DeviceId equals this
     * device's id and whose IsConfirmed is false stores that flag and replaces this activity with
     * InputNumberPhoneActivity. A JSON error or a network error closes the activity.
     */
    private void CheckDeviceUser() {
        if (MyUtils.checkInternetConnection(context)) {
            if (TextUtils.isEmpty(header)) {
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
            }
            AndroidNetworking.post("https://api.smsgateway.example/api/User/GetDeviceList?IsConfirm=null")
                    .addHeaders("Authorization", header)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                int code = response.getInt("ErrorCode");
                                if (code == 0) {
                                    if (!response.isNull("Data")) {
                                        JSONArray jsonarray = response.getJSONArray("Data");
                                        String imeiSend = MyUtils.getIMEI(getApplicationContext());
                                        int length = jsonarray.length();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject item = jsonarray.getJSONObject(i);
                                            // org.json's getString turns a boolean into its text
                                            // form, so the check against "false" works whether the
                                            // server sends a boolean or a string.
                                            String confirm = item.getString("IsConfirmed");
                                            String imeiRec = item.getString("DeviceId");
                                            if (imeiRec.equals(imeiSend)) {
                                                if (confirm.equals("false")) {
                                                    db.putString("IS_CONFIRM_PHONE", confirm);
                                                    Intent intent = new Intent(MainActivity.this, InputNumberPhoneActivity.class);
                                                    finish();
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            MyUtils.controlError(context, anError);
                            finish();
                        }
                    });
        } else {
            MyUtils.showThongBao(context);
        }
    }

    /**
     * When notifications are turned off for the app, it opens CheckNotifyEnableActivity so the
     * user can turn them on.
     */
    private void checkNotify(Context context) {
        if (context != null) {
            boolean res = NotificationManagerCompat.from(context).areNotificationsEnabled();
            if (!res) {
                context.startActivity(new Intent(context, CheckNotifyEnableActivity.class));
            }
        }
    }

    /**
     * The dialog text depends on whether the SMS service is running. Logging out needs a
     * connection. It stops the service, cancels the periodic worker, clears IS_LOGINED and returns
     * to LoginActivity.
     */
    private void logout(boolean isServiceRunning) {
        new MaterialDialog.Builder(this)
                .content(isServiceRunning ? R.string.confirm_service_running : R.string.confirm_logout)
                .positiveText(R.string.logout)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (MyUtils.checkInternetConnection(context)) {
                            MyUtils.stopServiceSMS(context);
                            cancelRecurring();
                            db.putBoolean("IS_LOGINED", false);
                            startActivity(new Intent(context, LoginActivity.class));
                            finish();
                        } else {
                            MyUtils.showThongBao(context);
                        }
                    }
                })
                .show();
    }

    /**
     * Starts ServiceCheckNotification in the foreground and arms a daily inexact alarm for
     * AlarmReceiver, first firing one day from now. The alarm uses elapsed time and does not wake
     * the device. Setting it again with an equal PendingIntent replaces the old alarm, so each
     * onCreate moves the first trigger a day ahead instead of adding another alarm.
     */
    private void setupSheduler() {
        ContextCompat.startForegroundService(context, new Intent(context, ServiceCheckNotification.class));
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * The stored work id acts as a guard, so the worker is enqueued only when no id is saved.
     * cancelRecurring clears the id, which allows the worker to be enqueued again after the next
     * login.
     */
    private void createRecurringCheckMessageNeedSend() {
        String id = db.getString("RECURRING_CHECK_SERVICE_SEND_SMS_ID");
        if (TextUtils.isEmpty(id)) {
            // A 15-minute period is the shortest interval WorkManager accepts for periodic work.
            PeriodicWorkRequest recurringWorkRequest = new PeriodicWorkRequest.Builder(Recurring30MinutesWorker.class, 15, TimeUnit.MINUTES).build();
            UUID uuid = recurringWorkRequest.getId();
            MyUtils.log("recurring id = " + uuid);
            db.putString("RECURRING_CHECK_SERVICE_SEND_SMS_ID", uuid.toString());
            WorkManager.getInstance().enqueue(recurringWorkRequest);
        }
    }

    /**
     * Cancels the worker by the UUID saved at enqueue time and blanks the stored id. Nothing
     * happens when no id is stored.
     */
    private void cancelRecurring() {
        if (db != null) {
            String id = db.getString("RECURRING_CHECK_SERVICE_SEND_SMS_ID");
            if (!TextUtils.isEmpty(id)) {
                UUID uuid = UUID.fromString(id);
                WorkManager.getInstance().cancelWorkById(uuid);
                db.putString("RECURRING_CHECK_SERVICE_SEND_SMS_ID", "");
            }
        }
    }

    /**
     * Compares this package with the current default SMS app and, when they differ, opens the
     * system request to change it.
     */
    private void checkAppSmsDefault() {
        String packageAppCurrent = this.getPackageName();
        String packageAppDefault = MyUtils.getSMSAppPackageName(this);
        if (!packageAppDefault.equals(packageAppCurrent)) {
            showDialogChoosePackageSMS();
        }
    }

    /**
     * Asks the system to make this package the default SMS app. The result returns to
     * onActivityResult under request code 20.
     */
    private void showDialogChoosePackageSMS() {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getPackageName());
        startActivityForResult(intent, 20);
    }

    /**
     * Any result other than RESULT_OK closes this activity, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * When the device is not subscribed to push, it turns the subscription on and registers the
     * device with the server again.
     */
    void onSignalCheck() {
        boolean isSubscribed = isOneSignalSubscribed();
        if (!isSubscribed) {
            OneSignal.setSubscription(true);
            //  Register device to user
            registerDevice(this);
        }
    }

    /**
     * Returns false when the push library reports no permission and subscription state.
     */
    boolean isOneSignalSubscribed() {
        OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
        boolean isSubscribed = false;
        if (status != null) {
            isSubscribed = status.getSubscriptionStatus().getSubscribed();
        }
        return isSubscribed;
    }


    /**
     * Sends the device id, the device model and the push player id to the server. It runs only
     * when a connection exists and the player id is not empty. A response without ErrorCode, or
     * with a non-zero one, shows the raw response and closes the given activity.
     */
    private void registerDevice(final Activity context) {
        if (MyUtils.checkInternetConnection(context)) {
            String playerId = MyApplication.getInstance().getOneSignalId();
            if (!TextUtils.isEmpty(playerId)) {
                if (context != null) {
                    AndroidNetworking.post("https://api.smsgateway.example/api/User/UpdateUserDeviceInfoOneSignal")
                            .addHeaders("Authorization", header)
                            .addBodyParameter("DeviceId", MyUtils.getIMEI(context))
                            .addBodyParameter("DeviceModel", MyUtils.getDeviceModel())
                            .addBodyParameter("OneSignalUserId", playerId)
                            .addBodyParameter("OneSignalAppId", context.getString(R.string.one_signal_app_id))
                            .build().getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (!response.has("ErrorCode") || response.isNull("ErrorCode")) {
                                    MyUtils.showToast(context, response.toString());
                                    if (context != null) {
                                        context.finish();
                                    }
                                } else if (response.getInt("ErrorCode") == 0) {
                                    final JSONObject data = response.getJSONObject("Data");
                                    DeviceInfo deviceInfo = new Gson().fromJson(data.toString(), DeviceInfo.class);
                                    int deviceTokenItemId = deviceInfo.getItemId();
                                    // These values are saved only to TinyDB. The itemId field used
                                    // by the list requests keeps the value read in onCreate.
                                    db.putInt("ITEM_ID", deviceTokenItemId);
                                    db.putString("NUMBER_PHONE_1", deviceInfo.getMobileNumber());
                                } else {
                                    MyUtils.showToast(context, response.toString());
                                    if (context != null) {
                                        context.finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            MyUtils.controlError(context, anError);
                        }
                    });
                }
            }
        }
    }

}
