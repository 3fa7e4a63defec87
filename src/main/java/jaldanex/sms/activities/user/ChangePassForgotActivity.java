/*
 * Final step of a forgotten-password reset: it shows the email passed in the "email" intent extra
 * and accepts a new password. The new password must be 6 to 10 characters after trimming, checked
 * live by a watcher and again on save. Saving posts the email as a query parameter and the
 * password as a form field. On ErrorCode 0 it opens LoginActivity and closes itself; Back instead
 * returns to InPutCodeGetPassActivity.
 */
package jaldanex.sms.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.activities.LoginActivity;
import jaldanex.sms.utils.MyUtils;

public class ChangePassForgotActivity extends AppCompatActivity {

    @BindView(R.id.edEmailChangePass)
    TextView edEmailChangePass;
    @BindView(R.id.txtEmailChangePass)
    TextInputLayout txtEmailChangePass;
    @BindView(R.id.edNewPassF)
    TextInputEditText edNewPassF;
    @BindView(R.id.txtNewPassF)
    TextInputLayout txtNewPassF;
    @BindView(R.id.btSaveChangePassF)
    AppCompatButton btSaveChangePassF;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Assigned to this when the activity object is constructed, and used for connectivity checks,
     * toasts and error handling inside the listener callbacks.
     */
    private Activity context = this;
    /**
     * Filled from the intent in onCreate; getStringExtra returns null when the "email" extra is
     * absent, and that value is what gets shown and sent.
     */
    String email = "";
    private static final String TAG = "ChangePassForgot";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_forgot);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the new-password field is watched; the email is display-only and is not validated
        // here.
        edNewPassF.addTextChangedListener(new MyTextWatcher(edNewPassF));
        Intent intent = getIntent();
        email = intent.getStringExtra("email");

        edEmailChangePass.setText(email);
    }

    @OnClick(R.id.btSaveChangePassF)
    public void onViewClicked() {

        if (validate() == false) {
            return;
        }
        // Trims the same way validate() does, so the checked length matches what is sent: " abc123
        // " becomes "abc123", 6 characters, and passes.
        VerifyCodeResetPassword(email, edNewPassF.getText().toString().trim());

    }


    /**
     * Trimming means spaces at the ends don't count: "  abc  " trims to "abc", length 3, which
     * fails the 6-to-10 rule.
     */
    public boolean validate() {
        boolean valid = true;
        String password = edNewPassF.getText().toString().trim();
        if (password.isEmpty() || password.length() < 6 || password.length() > 10) {
            txtNewPassF.setError("Between 6 And 10 Alphanumeric Characters");
            valid = false;
        } else {
            txtNewPassF.setError(null);
        }
        return valid;

    }

    /**
     * Sends only when connected; success and failure are handled asynchronously on the listener's
     * callbacks.
     */
    private void VerifyCodeResetPassword(String email, String newPass) {
        if (MyUtils.checkInternetConnection(context)) {

            AndroidNetworking.post("https://api.smsapp.example/api/user/ResetPassword")
                    .addQueryParameter("Email", email)
                    .addBodyParameter("Password", newPass)
                    .build().getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // getInt throws JSONException when ErrorCode is missing or not a number,
                        // which goes to the catch below.
                        if (response.getInt("ErrorCode") == 0) {
                            Log.d(TAG, "\u0110\u00f4\u0309i tha\u0300nh c\u00f4ng");
                            Log.d(TAG, response.toString());
                            // On success the user is sent to log in with the new password, and
                            // this screen is finished so Back does not return to it.
                            Intent intent = new Intent(ChangePassForgotActivity.this, LoginActivity.class);

                            startActivity(intent);
                            finish();
                        } else {
                            // A non-zero code keeps the screen open so the user can try another
                            // password.
                            MyUtils.showToast(context, response.getString("ErrorMessage"));
                        }

                    } catch (JSONException e) {
                        Log.d(TAG, "thoa\u0301t input");
                        e.printStackTrace();
                        // Any malformed response, including a missing ErrorMessage on the failure
                        // branch, closes the screen without a toast.
                        finish();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    Log.d(TAG, "l\u00f4\u0303i");
                    // Network and HTTP failures are passed as a whole to MyUtils.controlError.
                    MyUtils.controlError(context, anError);
                }
            });

        } else {
            // Without a connection no request is made and MyUtils.showThongBao is called.
            MyUtils.showThongBao(context);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ChangePassForgotActivity.this, InPutCodeGetPassActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Declared as an inner class so it reads the activity's fields directly; it re-checks only the
     * new-password field and sets or clears its error as the user types.
     */
    public class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Not trimmed, unlike validate(): " abc12 " is 7 characters here and shows no error,
            // but trims to 5 on save and fails.
            String newPass = edNewPassF.getText().toString();
            switch (view.getId()) {
                case R.id.edNewPassF:
                    if (newPass.isEmpty() || newPass.length() < 6 || newPass.length() > 10) {
                        txtNewPassF.setError("Between 6 And 10 Alphanumeric Characters");
                    } else {
                        txtNewPassF.setError(null);
                    }
                    break;
            }
        }
    }
}
