/*
 * Screen where the user enters a confirmation code for their phone number. It posts the code,
 * together with the device id and the stored token as the Authorization header, to the
 * ConfirmMobileNumber endpoint. On ErrorCode 0 it stores IS_CONFIRM_PHONE = "true" in TinyDB and
 * replaces itself with MainActivity; otherwise it shows the server's ErrorMessage. Both the
 * toolbar arrow and the system back key finish this screen and reopen InputNumberPhoneActivity.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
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

public class ConfirmNumberPhoneActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.edit1)
    EditText edit1;
    @BindView(R.id.btn1)
    Button btn1;

    private Activity context = this;
    private TinyDB db;
    private String header = "";
    String imei = "";
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_number_phone);
        ButterKnife.bind(this);
        db = new TinyDB(this);
        // The header is the token type, a space, then the token; for example, type "Bearer" and
        // token "abc" give "Bearer abc".
        header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
        imei = MyUtils.getIMEI(getApplicationContext());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(view -> {
            // Finishes before starting the input screen, so this screen does not stay in the back
            // stack.
            Intent intent = new Intent(ConfirmNumberPhoneActivity.this, InputNumberPhoneActivity.class);
            ConfirmNumberPhoneActivity.this.finish();
            startActivity(intent);
        });

        btn1.setOnClickListener(view -> {
            // The code is trimmed, so whitespace-only input is treated as empty and no request is
            // sent.
            String s = edit1.getText().toString().trim();
            confirmCode(s);
        });
    }

    private void confirmCode(String code){
        // An empty code only shows the please_input_code toast.
        if (!TextUtils.isEmpty(code)) {
            // When there is no connection, showThongBao runs instead of the request.
            if (MyUtils.checkInternetConnection(context)) {
                AndroidNetworking.post("https://api.bulksender.example/api/User/ConfirmMobileNumber")
                        .addHeaders("Authorization", header)
                        .addBodyParameter("DeviceId", MyUtils.getIMEI(context))
                        .addBodyParameter("ConfirmationCode", code)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // A missing or non-integer ErrorCode throws JSONException; the
                                    // catch only prints it, so the user sees nothing.
                                    int ErrorCode = response.getInt("ErrorCode");
                                    if (ErrorCode == 0) {
                                        MyUtils.showToast(context, R.string.confirm_success);
                                        // The flag is stored as the string "true", not as a
                                        // boolean.
                                        db.putString("IS_CONFIRM_PHONE", "true");
                                        Intent intent = new Intent(ConfirmNumberPhoneActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        // Finishing means that pressing back in MainActivity does
                                        // not return to this screen.
                                        finish();
                                    } else {
                                        String message = response.getString("ErrorMessage");
                                        MyUtils.showToast(context, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Network and HTTP failures are passed to MyUtils.controlError.
                                MyUtils.controlError(context, anError);
                            }
                        });
            } else MyUtils.showThongBao(context);
        } else MyUtils.showToast(context, R.string.please_input_code);
    }

    // Going back returns to the phone number input screen
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back behaviour is replaced entirely.
        Intent intent = new Intent(ConfirmNumberPhoneActivity.this, InputNumberPhoneActivity.class);
        ConfirmNumberPhoneActivity.this.finish();
        startActivity(intent);
    }
}
