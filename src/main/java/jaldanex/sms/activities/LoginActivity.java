/*
 * Runs the email and password login form and, on success, registers the device with the server
 * before opening MainActivity. attemptLogin validates the fields and calls signIn, which posts the
 * credentials. On success, signIn saves the token and credentials in TinyDB and builds the header
 * field, then calls registerDevice, which sends that header with the device details. The static
 * isExist and myInstance track whether a login screen is alive. LoadingActivity reads isExist, and
 * so does this class's own error handling. A progress view is shown when a request starts and
 * hidden on failure or once registration answers.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.activities.user.ForgotPasswordActivity;
import jaldanex.sms.api.Api;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.DeviceInfo;
import jaldanex.sms.utils.MyUtils;

public class LoginActivity extends AppCompatActivity {
    private Activity context = this;
    /**
     * Written only by signIn's success handler and read by registerDevice, so registration must
     * follow a successful sign-in.
     */
    private String header = "";

    /**
     * True from onCreate until onDestroy of a login screen; other screens read it to avoid opening
     * a second one.
     */
    public static boolean isExist = false;

    /**
     * Cleared in onDestroy only if it still points to the instance being destroyed, so a newer
     * login screen that registered meanwhile keeps its reference.
     */
    private static LoginActivity myInstance;
    private TinyDB db;

    // UI references.
    private EditText mEmailView;
    private EditText mPasswordView;
    private View mProgressView;
    private View mLoginFormView;
    @BindView(R.id.tvDangki)
    TextView tvDangki;
    @BindView(R.id.tvForgotPass)
    TextView tvForgotPass;
    @BindView(R.id.txtInPutLayoutEmail)
    TextInputLayout txtInPutLayoutEmail;
    @BindView(R.id.txtInPutLayoutPass)
    TextInputLayout txtInPutLayoutPass;


    public static LoginActivity getInstance() {
        return myInstance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isExist = false;
        if (myInstance == this)
            myInstance = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView so the annotated fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        db = new TinyDB(this);

        isExist = true;

        // Set up the login form.
        mEmailView = findViewById(R.id.email);

        mPasswordView = findViewById(R.id.password);
        // The keyboard's Done action on the password field submits the form just like the sign-in
        // button.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        Button mEmailSignInButton = findViewById(R.id.email_sign_in_button);
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        mLoginFormView = findViewById(R.id.login_form);
        mProgressView = findViewById(R.id.login_progress);
        myInstance = this;
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        // With no connection nothing is validated and MyUtils.showThongBao is called instead.
        if (MyUtils.checkInternetConnection(context)) {
            // Reset errors.
            txtInPutLayoutEmail.setError(null);
            txtInPutLayoutPass.setError(null);

            // Store values at the time of the login attempt.
            String email = mEmailView.getText().toString();
            String password = mPasswordView.getText().toString();

            boolean cancel = false;
            View focusView = null;

            // Check for a valid password, if the user entered one.
            if (TextUtils.isEmpty(password)) {
                txtInPutLayoutPass.setError(getString(R.string.error_invalid_password));
                focusView = mPasswordView;
                cancel = true;
            }

            // Check for a valid email address.
            if (TextUtils.isEmpty(email)) {
                txtInPutLayoutEmail.setError(getString(R.string.error_field_required_email));
                focusView = mEmailView;
                cancel = true;
            } else if (!isEmailValid(email)) {
                txtInPutLayoutEmail.setError(getString(R.string.error_invalid_email));
                focusView = mEmailView;
                cancel = true;
            }

            if (cancel) {
                // There was an error; don't attempt login and focus the first
                // form field with an error.
                focusView.requestFocus();
            } else {
                // Show a progress spinner, and kick off a background task to
                // perform the user login attempt.
                showProgress(true);
                // Passes this activity as the context whose finish and startActivity calls the
                // network callbacks use.
                signIn(this, email, password);
            }
        } else {
            MyUtils.showThongBao(context);
        }
    }

    /**
     * Accepts any text containing "@", e.g. "a@" passes and "abc" fails.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {
        // Guarded because the progress view comes from findViewById and may be absent from the
        // layout.
        if (mProgressView != null)
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * Posts the credentials and, on success, stores them with the token and calls registerDevice
     * instead of opening MainActivity directly. Empty input closes the activity without a request.
     */
    public void signIn(final Activity context, final String email, final String password) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            if (context != null)
                context.finish();
            return;
        }
        if (db == null)
            db = new TinyDB(context);
        showProgress(true);
        if (MyUtils.checkInternetConnection(context)) {
            AndroidNetworking.post("https://api.sms-vendor.example/api/authtoken")
                    .addBodyParameter("username", email)
                    .addBodyParameter("password", password)
                    .addBodyParameter("grant_type", "password")
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject responseLogin) {
                            if (responseLogin != null) {
                                // Without a usable access_token the raw JSON reply is shown in a
                                // toast and the spinner hidden, leaving the form open for another
                                // try.
                                if (responseLogin.has("access_token") && !responseLogin.isNull("access_token")) {
                                    try {
                                        String accessToken = responseLogin.getString("access_token");
                                        db.putString("USER_TOKEN", accessToken);
                                        // A missing token_type makes getString throw; the catch
                                        // only prints it, so registration is never reached and the
                                        // spinner stays visible.
                                        String tokenType = responseLogin.getString("token_type");
                                        if (!tokenType.isEmpty()) {
                                            db.putString("USER_TOKEN_TYPE", tokenType);
                                        }
                                        header = tokenType + " " + accessToken;
                                        db.putBoolean("IS_LOGINED", true);
                                        db.putString("USER_EMAIL", email);
                                        db.putString("USER_PASSWORD", password);
                                        registerDevice(context);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    MyUtils.showToast(context, responseLogin.toString());
                                    showProgress(false);
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            showProgress(false);
                            boolean isLogoutUser = false;
                            // MyUtils.controlError handles every failure first; the body is then
                            // parsed for the Api.MAT_KHAU_KHONG_DUNG code.
                            MyUtils.controlError(context, error);
                            String errorStr = error.getErrorBody();
                            if (!TextUtils.isEmpty(errorStr)) {
                                try {
                                    JSONObject errorJson = new JSONObject(errorStr);
                                    if (errorJson.has("error")) {
                                        int errorCode = errorJson.getInt("error");
                                        switch (errorCode) {
                                            case Api.MAT_KHAU_KHONG_DUNG:
                                                isLogoutUser = true;
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (isLogoutUser) {
                                // While this screen lives isExist is true, so for that code
                                // nothing happens here beyond controlError; any other code shows a
                                // retry toast.
                                if (!isExist) {
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                    if (context != null)
                                        context.finish();
                                }
                            } else {
                                MyUtils.showToast(context, R.string.please_try_again);
                            }
                        }
                    });

        } else {
            MyUtils.showThongBao(context);
        }
    }


    /**
     * Sends the device details with the saved authorization header, stores ITEM_ID and
     * NUMBER_PHONE_1 from the reply, then replaces any running MainActivity with a new one. While
     * the push id from MyApplication is still empty, it re-schedules itself every 3000 ms instead.
     */
    private void registerDevice(final Activity context) {
        final String deviceId = MyApplication.getInstance().getOneSignalId();
        if (TextUtils.isEmpty(deviceId) || context == null) {
            // Retry until the OneSignal id is available, while this screen lives
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checking isDestroyed ends the retry chain once this activity is gone, so the
                    // handler does not keep re-posting.
                    if (!isDestroyed())
                        registerDevice(context);
                }
            }, 3000);
        } else {
            AndroidNetworking.post("https://api.sms-vendor.example/api/User/UpdateUserDeviceInfoOneSignal")
                    .addHeaders("Authorization", header)
                    .addBodyParameter("DeviceId", MyUtils.getIMEI(context))
                    .addBodyParameter("DeviceModel", MyUtils.getDeviceModel())
                    .addBodyParameter("OneSignalUserId", deviceId)
                    .addBodyParameter("OneSignalAppId", context.getString(R.string.one_signal_app_id))
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // Only ErrorCode 0 counts as success; a non-zero or missing
                                // ErrorCode shows the reply as a toast and closes the activity.
                                if (response.has("ErrorCode") && !response.isNull("ErrorCode")) {
                                    int errorCode = response.getInt("ErrorCode");
                                    if (errorCode == 0) {
                                        JSONObject dataObj = response.getJSONObject("Data");
                                        // The Data object is mapped with Gson onto DeviceInfo; a
                                        // missing Data field throws, which the catch only prints,
                                        // leaving the activity open.
                                        DeviceInfo info = new Gson().fromJson(dataObj.toString(), DeviceInfo.class);
                                        int itemId = info.getItemId();
                                        db.putInt("ITEM_ID", itemId);
                                        db.putString("NUMBER_PHONE_1", info.getMobileNumber());

                                        if (MainActivity.isExist && context != null) {
                                            context.sendBroadcast(new Intent("ACTION_FINISH_MAIN_ACTIVITY"));
                                        }
                                        Intent i = new Intent(context, MainActivity.class);
                                        if (context != null)
                                            context.startActivity(i);
                                        if (context != null)
                                            context.finish();
                                    } else {
                                        MyUtils.showToast(context, response.toString());
                                        if (context != null)
                                            context.finish();
                                    }
                                } else {
                                    MyUtils.showToast(context, response.toString());
                                    if (context != null)
                                        context.finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached after the try block whether or not it threw, so the spinner
                            // is hidden on every successful HTTP reply.
                            showProgress(false);
                        }

                        @Override
                        public void onError(ANError anError) {
                            // A transport or HTTP failure during registration closes the login
                            // screen even though the token was already saved.
                            MyUtils.controlError(context, anError);
                            if (context != null)
                                context.finish();

                            showProgress(false);
                        }
                    });
        }
    }

    @OnClick({R.id.tvDangki, R.id.tvForgotPass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDangki:
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
                finish();
                break;

            case R.id.tvForgotPass:
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    public void showDialog() {
        // Only the positive button finishes the activity; the negative button just closes the
        // dialog.
        new MaterialDialog.Builder(this)
                .content(R.string.exit_app)
                .positiveText(R.string.exit)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                })
                .show();
    }
}
