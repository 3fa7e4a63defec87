/*
 * Handles OneSignal pushes by turning the payload's "custom" → "a" data into a NotifyMessage and
 * acting on its type. For an automatic send it stores one log locally and starts the SMS socket
 * service once pushes have stopped arriving for TIMEOUT. For a manual send it pages through the
 * session's unsent logs into the local database and then starts that service. The other two types
 * only post a notification. The flow runs onNotificationProcessing → processMessage → either
 * controlAuto → callService or getContacts → parseJson → controllSend. All these asynchronous
 * callbacks share the instance fields for paging, retries and the auth header.
 */
package jaldanex.sms.onesignal;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.unbescape.json.JsonEscape;

import jaldanex.sms.R;
import jaldanex.sms.activities.ContactDetailActivity;
import jaldanex.sms.activities.LoadingActivity;
import jaldanex.sms.activities.MyApplication;
import jaldanex.sms.api.ApiUtils;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.models.ContactModel;
import jaldanex.sms.settings.SettingContans;
import jaldanex.sms.utils.MyUtils;

public class OnesignalNotificationExtender extends NotificationExtenderService {
    private String header;
    /**
     * Device token id read from TinyDB on each push and sent as DeviceTokenItemId.
     */
    private int itemId = 0;
    private int pageIndex = 1;
    /**
     * Paging cursor sent as LastLogId. It is 0 for the first page and then holds the log id of the
     * last row of the previous full page.
     */
    private long lastLogId = 0;
    private String sessionGUID = "";
    /**
     * Page size sent as ItemCount. A page with fewer rows than this ends the paging.
     */
    private int rowCount = 100;
    private boolean isContinue = true;
    /**
     * Counts failed page requests across the whole download; processMessage resets it only when a
     * new manual session starts.
     */
    private int tryCount = 0;
    private TinyDB db;
    /**
     * Set when an automatic log is newly stored; callService measures the quiet period from this
     * moment.
     */
    private long startTime = 0;

    /**
     * Running count of rows actually inserted in the current download, shown to the user by
     * controllSend.
     */
    private int itemDownloaded = 0;
    /**
     * Comma-joined session GUIDs of stored automatic messages, sent in one call once the quiet
     * period has passed and then cleared.
     */
    private String listSessionGUID = "";

    /**
     * Serves both as the quiet period callService requires and as the delay before it checks
     * again.
     */
    private long TIMEOUT = SettingContans.TIMEOUT_WAIT_NOTIFY_SOCKET;
    /**
     * Bound to the looper of the thread that constructs the service, so the runnable runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            callService();
        }
    };

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        Log.i("tag", "have notify");
        if (db == null)
            db = new TinyDB(getApplicationContext());
        // The header is rebuilt from stored token type and token on every push, so every request
        // below uses the latest saved login.
        header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
        itemId = db.getInt("ITEM_ID");

        // OneSignal puts the push's "custom" entry in the raw payload as an escaped JSON string,
        // so it has to be unescaped before it can be parsed as an object.
        String notifyData = receivedResult.payload.rawPayload;
        try {
            JSONObject rawPayload = new JSONObject(notifyData);
            if (rawPayload.has("custom")) {
                String customStr = rawPayload.getString("custom");
                customStr = JsonEscape.unescapeJson(customStr);
                JSONObject customJson = new JSONObject(customStr);
                if (customJson.has("a")) {
                    JSONObject aJSON = customJson.getJSONObject("a");
                    // Gson maps the keys of "a" onto NotifyMessage fields by name. Missing keys
                    // keep their defaults, for example notifyType 0 and isAuto false.
                    NotifyMessage notifyMessage = new Gson().fromJson(aJSON.toString(), NotifyMessage.class);
                    if (notifyMessage != null) {
                        String alert = "";
                        if (rawPayload.has("alert")) {
                            alert = rawPayload.optString("alert");
                        }
                        notifyMessage.setMessage(alert);
                        processMessage(notifyMessage);
                    }
                }
            }
        } catch (Exception e) {
            // A malformed payload is only logged; the push is still reported as handled.
            e.printStackTrace();
        }
        // Returning true tells the OneSignal extender service that this code has handled the push,
        // so the SDK itself shows no notification for it.
        return true;
    }

    private void processMessage(NotifyMessage notifyMessage) {
        if (notifyMessage == null)
            return;
        try {
            // 0: auto send, 1: received message, 2: amazon
            switch (notifyMessage.getNotifyType()) {
                case 0:
                    if (notifyMessage.isAuto()) {
                        // Asks for only the first log of the session (LastLogId 0, ItemCount 1),
                        // just to learn whether it has already been sent before storing anything.
                        AndroidNetworking.post("https://api.sms-gateway.example/api/User/GetDeviceScheduleSentListByGUID")
                                .addHeaders("Authorization", header)
                                .addBodyParameter("DeviceTokenItemId", String.valueOf(itemId))
                                .addBodyParameter("LastLogId", String.valueOf(0))
                                .addBodyParameter("SessionGUID", String.valueOf(notifyMessage.getSessionGUID()))
                                .addBodyParameter("ItemCount", String.valueOf(1))
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            int errorCode = response.getInt("ErrorCode");
                                            if (errorCode == 0) {
                                                // Data may be null, or the text "[]" when it is
                                                // empty; both mean there is nothing to send.
                                                if (!response.isNull("Data") && !response.getString("Data").equals("[]")) {
                                                    JSONArray data = response.getJSONArray("Data");
                                                    Type listType = new TypeToken<List<UserGatewaySentLogModel>>() {
                                                    }.getType();
                                                    ArrayList<UserGatewaySentLogModel> logs = new Gson().fromJson(data.toString(),
                                                            listType);
                                                    if (logs != null && logs.size() > 0) {
                                                        UserGatewaySentLogModel item = logs.get(0);
                                                        // Only an unsent first log goes on to controlAuto. A
                                                        // sent one, or an empty or failed response, ends the
                                                        // handling silently.
                                                        if (item != null && !item.isSent()) {
                                                            controlAuto(notifyMessage);
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {

                                    }
                                });
                    } else {
                        // Resets all paging state before the first request, because the fields may
                        // still hold the cursor, counts or stop flag of an earlier session.
                        lastLogId = 0;
                        sessionGUID = notifyMessage.getSessionGUID();
                        isContinue = true;
                        itemDownloaded = 0;
                        pageIndex = 1;
                        tryCount = 0;
                        getContacts();
                    }
                    break;
                case 1:
                    try {
                        long contactId = notifyMessage.getContactId();
                        long contactGroupId = notifyMessage.getContactGroupId();
                        String contactName = notifyMessage.getContactName();
                        String email = notifyMessage.getEmail();
                        String mobileNumber = notifyMessage.getMobileNumber();
                        String date = notifyMessage.getDate();
                        String body = notifyMessage.getMessage();

                        ContactModel item = new ContactModel();
                        item.setContactId(contactId);
                        item.setContactGroupId(contactGroupId);
                        item.setContactName(contactName);
                        item.setEmail(email);
                        item.setMobile(mobileNumber);
                        item.setCreateDate(date);

                        // Show a notification that opens the contact's detail screen
                        Intent intent;

                        intent = new Intent(getApplicationContext(), ContactDetailActivity.class);
                        intent.putExtra("IS_FROM_NOTIFY", true);
                        intent.putExtra("CONTACT_MODEL", item);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // PendingIntents with request code 0 are matched by intent, ignoring
                        // extras. A unique action per push therefore keeps each notification's own
                        // CONTACT_MODEL from being replaced by another one.
                        intent.setAction(Long.toString(System.currentTimeMillis()));

                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                                0,
                                intent,
                                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

                        MyUtils.sendNotifyMessage(getApplicationContext(), body, pendingIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                case 2:
                    // Opens the loading screen rather than a specific record. FLAG_ONE_SHOT lets
                    // the PendingIntent fire only once.
                    Intent splashIntent = new Intent(getApplicationContext(), LoadingActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                            0,
                            splashIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                    MyUtils.sendNotifyMessage(getApplicationContext(),
                            getString(R.string.notify_over_message_in_amazon),
                            pendingIntent);
                    break;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getContacts() {
        Context context = getApplicationContext();
        // Each page request runs these checks again, so losing the connection between pages ends
        // the paging without calling controllSend.
        if (context == null)
            return;
        if (!MyUtils.checkInternetConnection(context)) {
            MyUtils.showThongBao(context);
            return;
        }
        if (!isContinue)
            return;
        // Posts a progress notification under id 2222; the same id is passed to dissmissNotify
        // when the paging ends or gives up.
        MyUtils.sendNotifyMessage(context, getString(R.string.list_downloading),
                2222);
        AndroidNetworking.post("https://api.sms-gateway.example/api/User/GetDeviceScheduleSentListByGUID")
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
                        tryCount++;
                        // The first request plus five retries makes at most six tries in total.
                        // The count is not reset after a successful page, so all pages of one
                        // download share the five retries.
                        if (tryCount <= 5) {
                            getContacts();
                        } else {
                            MyUtils.dissmissNotify(context, 2222);
                            MyUtils.controlError(context, anError);
                        }
                    }
                });
    }

    /**
     * Runs the database work in the background and makes the decision to continue in
     * onPostExecute, back on the main thread.
     */
    private void parseJson(JSONObject response) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                // Only a full page below asks for the next one.
                isContinue = false;
                if (response != null) {
                    try {
                        int errorCode = response.getInt("ErrorCode");
                        if (errorCode == 0) {
                            if (!response.isNull("Data") && !response.getString("Data").equals("[]")) {
                                JSONArray data = response.getJSONArray("Data");
                                Type listType = new TypeToken<List<UserGatewaySentLogModel>>() {
                                }.getType();
                                ArrayList<UserGatewaySentLogModel> logs = new Gson().fromJson(data.toString(),
                                        listType);
                                if (logs != null && logs.size() > 0) {
                                    // For example, 100 rows give a full page, so paging continues
                                    // from the last row's log id; 37 rows mean this was the last
                                    // page.
                                    if (logs.size() < rowCount) {
                                        isContinue = false;
                                    } else {
                                        isContinue = true;
                                        lastLogId = logs.get(logs.size() - 1).getLogId();
                                    }

                                    if (logs != null && logs.size() > 0) {
                                        // Walks backwards so that removing an index does not shift
                                        // the rows that are still to be checked. Rows already
                                        // sent, or without a mobile number, are dropped.
                                        for (int i = logs.size() - 1; i >= 0; i--) {
                                            UserGatewaySentLogModel item = logs.get(i);
                                            if (item.isSent() || TextUtils.isEmpty(item.getMobileNumber())) {
                                                logs.remove(i);
                                            }
                                        }
                                    }

                                    if (logs != null && logs.size() > 0) {
                                        // Adds all remaining rows at once and then subtracts one
                                        // for each row already stored. For example, 90 kept rows
                                        // of which 5 exist locally give 85.
                                        itemDownloaded += logs.size();
                                        for (int i = 0; i < logs.size(); i++) {
                                            UserGatewaySentLogModel item = logs.get(i);

                                            item.setType(2);
                                            item.setInsertDate(MyUtils.getCurrentDateEn());
                                            // Rows keep their server log id, so findByLogId
                                            // prevents a page fetched again from being inserted
                                            // twice.
                                            UserGatewaySentLogModel model = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().
                                                    findByLogId(item.getLogId());
                                            if (model == null) {
                                                MyApplication.getInstance().getDB().userGatewaySentLogModelDao().insertItem(item);
                                            } else {
                                                itemDownloaded -= 1;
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
                // A full page fetches the next page with the advanced lastLogId. Any other
                // outcome, including an error code or a parse failure, goes to controllSend.
                if (isContinue) {
                    pageIndex++;
                    getContacts();
                } else {
                    controllSend(itemDownloaded);
                    MyUtils.dissmissNotify(getApplicationContext(), 2222);
                }
            }
        }.execute();

    }

    /**
     * Tells the user how many new rows arrived and starts the socket service only when at least
     * one is new and a SIM is ready. The two update calls at the end run even when nothing new
     * arrived.
     */
    private void controllSend(int itemDownloaded) {
        Context context = getApplicationContext();
        ApiUtils api = new ApiUtils(context, header);
        if (itemDownloaded > 0) {
            String message = getString(R.string.list_downloaded, itemDownloaded);
            MyUtils.sendNotifyMessage(getApplicationContext(), message);

            if (MyUtils.isHaveSimReady(context)) {
                if (!MyUtils.isServiceRunning(context)) {
                    MyUtils.startServiceSMS_Socket(context);
                } else {
                    // The service is already running, so it is not started again; a toast asks the
                    // user to wait.
                    MyUtils.showToast(context, R.string.service_running_please_wait);
                }
            } else {
                MyUtils.sendNotifyMessage(context,
                        getString(R.string.no_sim_1),
                        1111);
            }
        }
        // gọi request update cho Log thành isReceived
        api.updateLogIsReceived(sessionGUID);
        api.updateStatusSuccess();
    }

    private void addItemSessionGUID(String sessionGUID) {
        // Builds a comma list such as "a" and then "a,b". It is called from doInBackground, while
        // callService reads and clears the list on the handler's thread.
        if (TextUtils.isEmpty(listSessionGUID)) {
            listSessionGUID = sessionGUID;
        } else {
            listSessionGUID += "," + sessionGUID;
        }
    }

    private void resetListSessionGUID() {
        listSessionGUID = "";
    }

    private void controlAuto(NotifyMessage notifyMessage) {
        try {
            // Without a mobile number nothing is stored, no GUID is recorded and no timer starts.
            String mobileNumber = notifyMessage.getMobileNumber();

            if (TextUtils.isEmpty(mobileNumber))
                return;

            new AsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... voids) {

                    boolean isDuplicate = false;
                    try {
                        String message = notifyMessage.getMessage();
                        String sessionGUID = notifyMessage.getSessionGUID();
                        String carrier = notifyMessage.getCarrier();
                        long startLogId = notifyMessage.getStartLogId();

                        // The GUID is recorded before the duplicate check, so a repeated push
                        // still adds its session to the list that is marked as received.
                        addItemSessionGUID(sessionGUID);

                        UserGatewaySentLogModel item = new UserGatewaySentLogModel();
                        item.setLogId(startLogId);
                        item.setMessage(message);
                        item.setMobileNumber(mobileNumber);
                        item.setMobileCarrier(carrier);

                        item.setType(2);
                        item.setInsertDate(MyUtils.getCurrentDateEn());

                        UserGatewaySentLogModel model = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().
                                findByLogId(item.getLogId());
                        if (model == null) {
                            MyApplication.getInstance().getDB().userGatewaySentLogModelDao().insertItem(item);
                            isDuplicate = false;
                        } else {
                            isDuplicate = true;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Cancelling the task skips onPostExecute, so a failed insert starts no
                        // timer.
                        cancel(true);
                    }
                    return isDuplicate;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // Only a newly inserted log restarts the quiet period; duplicates leave any
                    // pending timer as it is.
                    if (!aBoolean) {
                        startTime = System.currentTimeMillis();
                        callService();
                    }
                }
            }.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callService() {
        // This is a debounce. Each new log sets startTime and calls this method: with timeDif near
        // 0 it reposts the runnable TIMEOUT ahead, replacing the earlier one. When no log arrives
        // for TIMEOUT, the runnable finds timeDif ≥ TIMEOUT and takes this branch once.
        long timeDif = System.currentTimeMillis() - startTime;
        if (timeDif >= TIMEOUT) {
            // call update
            if (!TextUtils.isEmpty(listSessionGUID)) {
                ApiUtils api = new ApiUtils(getApplicationContext(), header);
                api.updateListLogIsReceived(listSessionGUID);
                resetListSessionGUID();
            }
            // call service
            Context context = getApplicationContext();
            if (MyUtils.isHaveSimReady(context)) {
                if (!MyUtils.isServiceRunning(context)) {
                    MyUtils.startServiceSMS_Socket(context);
                }
            } else {
                MyUtils.sendNotifyMessage(context,
                        getString(R.string.no_sim_1),
                        1111);
            }

            // Clears any runnable that is still queued, so that no further check runs after the
            // batch has been handled.
            handler.removeCallbacks(runnable);
        } else {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, TIMEOUT);
        }
    }

}
