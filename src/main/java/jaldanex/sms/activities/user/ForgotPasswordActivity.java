/*
 * Collects an email address, checks it locally against the platform email pattern, and asks the
 * server to start a password reset for it. A click on the send button runs validate and then
 * sentEmailToServer, which posts only when MyUtils reports a connection and otherwise calls
 * MyUtils.showThongBao. On ErrorCode 0 the screen starts InPutCodeGetPassActivity with the address
 * as the "email" extra and finishes, so the code screen carries the flow on. A text watcher
 * re-checks the field after every edit, so the error under the input follows the current text, and
 * back always leads to LoginActivity.
 */
package jaldanex.sms.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.activities.LoginActivity;
import jaldanex.sms.utils.MyUtils;

public class ForgotPasswordActivity extends AppCompatActivity {
    private static final String TAG = "ForgotPasswordActivity";
    /**
     * Holds this activity so MyUtils calls and toasts inside the anonymous request listener have a
     * context.
     */
    private Activity context=this;


    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.edEmailForgot)
    EditText edEmailForgot;
    @BindView(R.id.txtEmailForgot)
    TextInputLayout txtEmailForgot;
    @BindView(R.id.btSentmail)
    AppCompatButton btSentmail;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must follow setContentView, because binding looks the ids up in the inflated layout, and
        // the watcher added next needs edEmailForgot already bound.
        ButterKnife.bind(this);

        edEmailForgot.addTextChangedListener(new MyTextWatcher(edEmailForgot));
    }

    @OnClick({R.id.btSentmail})
    public void onViewClicked() {
        // validate has already set the field error, so returning here leaves that message on
        // screen.
        if (!validate()) {
            onFailed();
            return;
        }
        // validate checks the untrimmed text, and a whole-string match fails on spaces, so an
        // address with leading or trailing spaces is rejected before this point.
        String email = edEmailForgot.getText().toString().trim();

        sentEmailToServer(email);
    }


    public boolean validate() {
        boolean valid = true;
        String email = edEmailForgot.getText().toString();

        if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            txtEmailForgot.setError("Enter A Valid Email Address");
            valid = false;
        }

        return valid;
    }
    public void onFailed() {
        Log.d(TAG, "Login failed");
        btSentmail.setEnabled(true);
    }

    /**
     * email is final so the anonymous listener can hand it to the next screen.
     */
    private void sentEmailToServer(final String email) {
        if (MyUtils.checkInternetConnection(context)) {
            Log.d(TAG, "abcdefghhhhttps://api.service.example/api/user/RequestPasswordForApp?Email=" + email);
            AndroidNetworking.post("https://api.service.example/api/user/RequestPasswordForApp?Email=" + Uri.encode(email))
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A response without an integer ErrorCode throws and closes the
                                // screen. A nonzero code shows the server's message and stays.
                                int Erro_Code = response.getInt("ErrorCode");
                                if (Erro_Code == 0) {
                                    // InPutCodeGetPassActivity reads this "email" extra in
                                    // onCreate; finishing here means back on that screen is
                                    // handled by its own onBackPressed.
                                    Intent intent = new Intent(ForgotPasswordActivity.this, InPutCodeGetPassActivity.class);
                                    intent.putExtra("email", email);
                                    startActivity(intent);
                                    finish();
                                    Log.d(TAG, "\u0110a\u0303 g\u01b0\u0309i email l\u00ean serever");
                                } else {
                                    // The screen stays open with the typed address, so the user
                                    // can edit it and press send again.
                                    MyUtils.showToast(context, response.getString("ErrorMessage"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Any network or HTTP failure only shows a long toast; the screen
                            // stays open.
                            Toast.makeText(ForgotPasswordActivity.this.context, "Co\u0301 l\u00f4\u0303i xa\u0309y ra. Vui lo\u0300ng ki\u00ea\u0309m tra la\u0323i \u0111i\u0323nh da\u0323ng email! "
                                    , Toast.LENGTH_LONG).show();
                        }
                    });


        }

        else {MyUtils.showThongBao(context); }

    }



    /**
     * Watches the single view passed in; the switch on its id means only edEmailForgot changes the
     * error, and it reads the field directly rather than the Editable argument.
     */
    public class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            String email = edEmailForgot.getText().toString();
            switch (view.getId()) {

                case R.id.edEmailForgot:
                    if (email.isEmpty()) {
                        txtEmailForgot.setError("Enter Valid Address");
                    } else {
                        txtEmailForgot.setError(null);
                    }
                    // This check runs after the empty check and overrides it, so the end state is
                    // an error for empty or non-matching text and none otherwise.
                    if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        txtEmailForgot.setError("Enter A Valid Email Address");
                    } else { txtEmailForgot.setError(null); }

                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour by opening LoginActivity and then finishing this
        // screen.
        startActivity(new Intent(ForgotPasswordActivity.this,LoginActivity.class));
        finish();
    }
}
