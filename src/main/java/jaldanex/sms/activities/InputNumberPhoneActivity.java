/*
 * Collects a phone number, asks the server to start verifying it for this device, and on success
 * saves it and opens the confirmation screen. onCreate builds the Authorization header from the
 * stored token type and token, and both requests reuse it. The submit button calls requestCode.
 * Back and the toolbar arrow go through showDialog, which either closes the screen or offers to
 * log out. Logging out fires DeleteDeviceUser, clears the login flag and opens LoginActivity
 * without waiting for the server's reply.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.utils.MyUtils;

public class InputNumberPhoneActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.btn1)
    Button btn1;
    /**
     * Held as a field so the anonymous listeners can refer to the activity.
     */
    private Activity context = this;
    /**
     * Becomes "<type> <token>", for example "Bearer abc"; it is empty only until onCreate runs.
     */
    private String header = "";
    @BindView(R.id.login_progress)
    ProgressBar mProgressView;
    private TinyDB db;
    private Dialog dialog;
    Button btCancel;
    Button btExit;
    /**
     * Read once in onCreate and sent as DeviceId by DeleteDeviceUser, while requestCode reads the
     * id again instead.
     */
    String imei = "";

    private void showProgress(final boolean show) {
        // mProgressView is null-checked but btn1 is not, so views must be bound before any call.
        if (mProgressView != null) mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);

        // Khi đang loading sẽ không cho nhấn lại
        btn1.setEnabled(!show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_number_phone);
        ButterKnife.bind(this);

        db = new TinyDB(this);
        String type_token = db.getString("USER_TOKEN_TYPE");
        String _token = db.getString("USER_TOKEN");
        // Built here because the requests below use this header without reading the stored token
        // again.
        header = type_token + " " + _token;

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty in requestCode.
                final String phone = edit1.getText().toString().trim();
                requestCode(phone);
                MyUtils.hideKeyboard(context);
            }
        });
        imei = MyUtils.getIMEI(getApplicationContext());
    }

    /**
     * Checks in order: a non-empty number, then connectivity, then the post; each failure shows
     * its own message and sends nothing.
     */
    private void requestCode(final String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if(MyUtils.checkInternetConnection(context)) {

                showProgress(true);
                AndroidNetworking.post("https://api.gateway.example/api/User/VerifyMobileNumberRequest")
                        .addHeaders("Authorization", header)
                        .addBodyParameter("DeviceId", MyUtils.getIMEI(context))
                        .addBodyParameter("MobileNumber", phone)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // A missing ErrorCode key throws a JSONException, which is
                                    // caught below and leaves the user on this screen.
                                    int errorCode = response.getInt("ErrorCode");
                                    if (errorCode == 0) {
                                        // The first saved number goes to slot 1 and every later
                                        // success overwrites slot 2, so at most two are kept; a
                                        // third success replaces the second.
                                        if (TextUtils.isEmpty(db.getString("NUMBER_PHONE_1"))) {
                                            db.putString("NUMBER_PHONE_1", phone);
                                        } else db.putString("NUMBER_PHONE_2", phone);

                                        startActivity(new Intent(context, ConfirmNumberPhoneActivity.class));
                                        // Finishing takes this screen off the back stack, and the
                                        // progress reset below still runs afterwards.
                                        finish();
                                    } else {
                                        String errorMessage = response.getString("ErrorMessage");
                                        MyUtils.showToast(context, errorMessage);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Runs after success, server error and parse failure alike, so the
                                // button is enabled again.
                                showProgress(false);
                            }

                            @Override
                            public void onError(ANError error) {
                                MyUtils.controlError(context, error);
                                showProgress(false);
                            }
                        });
            }
            else{
                MyUtils.showThongBao(context);
            }
        } else {
            MyUtils.showToast(context, R.string.please_input_number_phone);
            edit1.requestFocus();
        }
    }


    @Override
    public void onBackPressed() {
        showDialog();
    }

    public void showDialog() {
        // Only the exact string "false" shows the dialog; any other stored value closes the screen
        // at once.
        if (db.getString("IS_CONFIRM_PHONE").equals("false")) {
            dialog = new Dialog(this);
            dialog.setTitle("");
            dialog.setContentView(R.layout.dialog_confirm_phone);

            // The buttons are looked up after setContentView on the dialog, which is what makes
            // them findable.
            dialog.show();

            btCancel = dialog.findViewById(R.id.btCancelPhone);
            btExit = dialog.findViewById(R.id.btExitPhone);

            // The listeners are attached only after btCancel and btExit are assigned; earlier,
            // both would still be null.
            onClickDialog();
        } else
            finish();
    }

    private void onClickDialog() {
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The delete request is asynchronous. Logout and the switch to LoginActivity
                // happen without waiting for its reply, so the dialog goes with this screen.
                dialog.dismiss();
                DeleteDeviceUser();

                db.putBoolean("IS_LOGINED", false);
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Sends the device-removal request when online. Offline, it only shows a notice, and the exit
     * handler still logs out.
     */
    private void DeleteDeviceUser() {
        if(MyUtils.checkInternetConnection(context))
        {
            // Rebuilds the header when it is empty, reading the same stored keys as onCreate.
            if(TextUtils.isEmpty(header))
            {
                String type_token = db.getString("USER_TOKEN_TYPE");
                String _token = db.getString("USER_TOKEN");
                header = type_token + " " + _token;
            }

            AndroidNetworking.post("https://api.gateway.example/api/User/DeleteUserGateway")
                    .addHeaders("Authorization", header)
                    .addBodyParameter("DeviceId", imei)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try
                            {
                                int errorCode = response.getInt("ErrorCode");
                                if(errorCode == 0)
                                {
                                    // The exit button has dismissed it already; dismissing
                                    // again does nothing.
                                    dialog.dismiss();
                                }
                            }
                            catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // The error goes through the shared handler before the screen is
                            // closed.
                            MyUtils.controlError(context, anError);
                            finish();
                        }
                    });
        }
        else{
            MyUtils.showThongBao(context);
        }
    }
}
