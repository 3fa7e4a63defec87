/*
 * Screen that asks the user to type a confirmation word and then asks the server to delete this
 * device's gateway configuration. onCreate binds the views, loads the stored user and reads the
 * device identifier. The button handler checks the typed text and calls DeleteDeviceUser only for
 * "yes". DeleteDeviceUser posts the identifier with an authorization header built from stored
 * token values. On success it clears the stored confirmation and login flags and opens the login
 * screen; a server error shows the server's message, and a parse or network failure closes the
 * screen.
 */
package jaldanex.sms.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.UserModel;
import jaldanex.sms.utils.MyUtils;

public class DeleteGatewayConfigActivity extends AppCompatActivity {

    private static final String TAG = "DeleteGatewayConfig";
    /**
     * Set when the activity object is constructed; used as the Context for toasts, dialogs and the
     * network callbacks.
     */
    private Context context = this;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edDongY)
    EditText edDongY;
    @BindView(R.id.btnTienHanhXoa)
    AppCompatButton btnTienHanhXoa;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    private TinyDB db;
    private UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_gateway_config);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        db = new TinyDB(this);
        user = (UserModel) db.getObject("USER_MODEL", UserModel.class);
        // The identifier is read once here and later sent as DeviceId, so it is the empty initial
        // value until onCreate has run.
        imei = MyUtils.getIMEI(getApplicationContext());
    }

    /**
     * Left empty until the first delete attempt, then built once and reused for later attempts on
     * this screen.
     */
    private String header = "";
    private String deviceId = "";
    String imei = "";



    @OnClick(R.id.btnTienHanhXoa)
    public void onViewClicked() {
        // Trimmed and lower-cased, so input such as " YES " also matches "yes".
        String v = edDongY.getText().toString().trim().toLowerCase();
        if(v.equals("yes")) {
            DeleteDeviceUser();
        } else {
            // Empty input and wrong input get different toasts; neither sends a request.
            if(v.equals("")) {
                Toast.makeText(context, "Vui lo\u0300ng nh\u00e2\u0323p th\u00f4ng tin", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Vui lo\u0300ng ki\u00ea\u0309m tra la\u0323i xa\u0301c th\u01b0\u0323c!", Toast.LENGTH_SHORT).show();
            }

        }
    }


    private void DeleteDeviceUser() {
        if (MyUtils.checkInternetConnection(context)) {
            if (TextUtils.isEmpty(header)) {
                // Token type and token are joined with one space; for example a type "Bearer" and
                // a token "abc" give "Bearer abc".
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
                Log.d(TAG, deviceId + "  fdfdfd");
            }

            // Sends the device identifier as a form field; the server decides which configuration
            // belongs to it.
            AndroidNetworking.post("https://api.sms-gateway.example/api/User/DeleteUserGateway")
                    .addHeaders("Authorization", header)
                    .addBodyParameter("DeviceId", imei)
                    .build().
                    getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // An ErrorCode of 0 is the only case treated as success; a missing key
                        // throws JSONException and goes to the catch below.
                        if (response.getInt("ErrorCode") == 0) {

                            // The confirmation flag is stored as the string "false", while the
                            // login flag below is a boolean.
                            db.putString("IS_CONFIRM_PHONE", "false");
                            Toast.makeText(context, "\u0110a\u0303 xo\u0301a c\u00e2\u0301u hi\u0300nh", Toast.LENGTH_SHORT).show();
                            Log.d(TAG, response.toString());
                            db.putBoolean("IS_LOGINED", false);
                            // Finishing after starting the login screen keeps this screen off the
                            // back stack.
                            startActivity(new Intent(context, LoginActivity.class));
                            finish();

                        } else {
                            // For a nonzero ErrorCode the screen stays open, so the user can
                            // retry; an empty message shows nothing.
                            String msg = response.getString("ErrorMessage");
                            if (!TextUtils.isEmpty(msg)) {
                              MyUtils.showAlertDialog(context, msg);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        finish();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // MyUtils.controlError handles the failure report, then the screen closes.
                    MyUtils.controlError(context, anError);
                    finish();
                }
            });
        } else {
            // With no connection no request is made; MyUtils.showThongBao is called instead.
            MyUtils.showThongBao(context);
        }
    }
}
