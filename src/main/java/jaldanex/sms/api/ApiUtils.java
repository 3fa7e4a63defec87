/*
 * Reports SMS gateway delivery progress back to the server. Two methods tell it that a session's
 * log or log list was received. A third uploads the IDs of stored sent-log rows and flags those
 * rows as uploaded once the server accepts them. All three use the context and Authorization
 * header fixed at construction, and each does nothing when the context is null or MyUtils reports
 * no connection. Requests are asynchronous: a non-zero ErrorCode in the reply is shown as a toast,
 * and transport failures go to MyUtils.controlError.
 */
package jaldanex.sms.api;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.activities.MyApplication;
import jaldanex.sms.db.UserGatewaySentLogModel;
import jaldanex.sms.utils.MyUtils;

public class ApiUtils {
    /**
     * Used for connectivity checks, toasts and error handling; when it is null, every public
     * method returns without sending anything.
     */
    private Context context;
    /**
     * Sent unchanged as the Authorization header value of every request.
     */
    private String header;

    public ApiUtils(Context context, String header) {
        this.context = context;
        this.header = header;
    }


    /**
     * Posts the GUID as SessionGUID and is skipped when the GUID is null or empty; the result only
     * reaches the log or a toast, never the caller.
     */
    public void updateLogIsReceived(final String sessionGUID) {
        if (context != null) {
            if (MyUtils.checkInternetConnection(context)) {
                if (!TextUtils.isEmpty(sessionGUID)) {
                    MyUtils.log("sessionGUID: " + sessionGUID);
                    AndroidNetworking.post(Api.updateLogIsReceived)
                            .addHeaders("Authorization", header)
                            .addBodyParameter("SessionGUID", sessionGUID)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // getInt throws when ErrorCode is absent, which lands in
                                        // the catch below and produces neither the success log nor
                                        // a toast.
                                        if (response.getInt("ErrorCode") == 0) {
                                            MyUtils.log("sessionGUID success");
                                        } else {
                                            // The whole JSON reply is shown, not just a message
                                            // field.
                                            MyUtils.showToast(context, response.toString());
                                            MyUtils.log("sessionGUID error: " + sessionGUID);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError anError) {
                                    // Connection and HTTP failures arrive here instead of
                                    // onResponse, so ErrorCode is never checked for them.
                                    MyUtils.controlError(context, anError);
                                }
                            });
                }
            }
        }
    }

    /**
     * Same request shape as updateLogIsReceived but sent to the list endpoint, and a successful
     * reply is not logged.
     */
    public void updateListLogIsReceived(final String sessionGUID) {
        if (context != null) {
            if (!TextUtils.isEmpty(sessionGUID)) {
                if (MyUtils.checkInternetConnection(context)) {
                    if (!TextUtils.isEmpty(sessionGUID)) {
                        AndroidNetworking.post(Api.updateListLogIsReceived)
                                .addHeaders("Authorization", header)
                                .addBodyParameter("SessionGUID", sessionGUID)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        try {
                                            // Only failures are surfaced; an ErrorCode of 0 is
                                            // accepted silently.
                                            if (response.getInt("ErrorCode") != 0) {
                                                MyUtils.showToast(context, response.toString());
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
                    }
                }
            }
        }
    }

    ///cập nhật những tin SMS gửi thành công

    public void updateStatusSuccess() {
        if (context != null) {
            if (MyUtils.checkInternetConnection(context)) {
                AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                    // Filled on the background thread, then read on the main thread and again by
                    // the update thread below, so all three steps work on the same row objects.
                    List<UserGatewaySentLogModel> list;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        // The database read runs in doInBackground so the query happens off the
                        // main thread; the two flags are passed to the DAO as true and false.
                        list = MyApplication.getInstance().getDB().userGatewaySentLogModelDao().getAllSendSuccessButNotUpdloaded(true, false);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        // A null or empty result means there is nothing to report, so no request
                        // is sent.
                        if (list != null && list.size() > 0) {
                            String data = "";
                            for (int i = 0; i < list.size(); i++) {
                                // Each log ID is followed by a comma; for IDs 5 and 7 this builds
                                // "5,7,".
                                data = data + list.get(i).getLogId() + ",";
                            }
                            if (data.length() > 0) {
                                // Drops the trailing comma and wraps the rest in brackets, turning
                                // "5,7," into "[5,7]", which is the value sent as SuccessLogId.
                                String SuccessLogIds = data.substring(0, data.length() - 1);
                                SuccessLogIds = "[" + SuccessLogIds + "]";
                                //gọi api gửi lên server

                                if (MyUtils.checkInternetConnection(context)) {
                                    // Connectivity is checked again because it may have changed
                                    // while the query ran; FailLogId is sent empty because only
                                    // successful rows are reported here.
                                    AndroidNetworking.post(Api.UpdateDeviceScheduleSentListStatus)
                                            .addHeaders("Authorization", header)
                                            .addBodyParameter("SuccessLogId", SuccessLogIds)
                                            .addBodyParameter("FailLogId", "")
                                            .build()
                                            .getAsJSONObject(new JSONObjectRequestListener() {
                                                @Override
                                                public void onResponse(JSONObject response) {
                                                    if (response != null) {
                                                        try {
                                                            if (response.getInt("ErrorCode") == 0) {
                                                                // The rows are marked updateToServer and written
                                                                // back on a separate thread, which keeps the
                                                                // database write off the callback thread. If the
                                                                // server returns a non-zero ErrorCode, the rows stay
                                                                // unmarked.
                                                                new Thread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        if (list != null && list.size() > 0) {
                                                                            for (int i = 0; i < list.size(); i++) {
                                                                                list.get(i).setUpdateToServer(true);
                                                                            }
                                                                            MyApplication.getInstance().getDB().userGatewaySentLogModelDao().update(list);
                                                                        }
                                                                    }
                                                                }).start();
                                                            } else {
                                                                // A missing ErrorMessage throws and is caught below,
                                                                // so no toast appears in that case.
                                                                MyUtils.showToast(context, response.getString("ErrorMessage"));
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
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
                };
                // Starts the task; the query and upload happen asynchronously, so this method
                // returns before either finishes.
                asyncTask.execute();
            }
        }
    }

}
