/*
 * Second reset step: shows the email passed from the previous screen and sends it with a
 * four-character code for the server to check. onCreate stores the "email" extra in the email
 * field, which the click handler passes to VerifyCodeResetPassword after validate accepts the
 * code. The request is posted only when MyUtils reports a connection. ErrorCode 0 opens
 * ChangePassForgotActivity with the email and finishes this screen; any other code shows a short
 * toast and stays; a response without an integer ErrorCode closes the screen. Back reopens
 * ForgotPasswordActivity.
 */
package jaldanex.sms.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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
import jaldanex.sms.utils.MyUtils;

public class InPutCodeGetPassActivity extends AppCompatActivity {

    private static final String TAG = "InPutCodeGetPass";
    private Activity context=this;
    /**
     * Starts empty and is overwritten in onCreate with the extra that ForgotPasswordActivity sets.
     */
    String email = "";


    /**
     * Bound as a TextView, so the email is only displayed here, not edited.
     */
    @BindView(R.id.edEmailCode)
    TextView edEmailCode;
    @BindView(R.id.txtEmailCode)
    TextInputLayout txtEmailCode;
    @BindView(R.id.edCode)
    EditText edCode;
    @BindView(R.id.txtCode)
    TextInputLayout txtCode;
    @BindView(R.id.btXacNhanCode)
    AppCompatButton btXacNhanCode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_put_code_get_pass);
        ButterKnife.bind(this);
        // Registered right after binding, since edCode must already be bound.
        edCode.addTextChangedListener(new MyTextWatcher(edCode));

        email = getIntent().getStringExtra("email");
        edEmailCode.setText(email);
        Log.d(TAG, "\u0111a\u0303 l\u00e2\u0301y \u0111\u01b0\u01a1\u0323c d\u01b0\u0303 li\u00ea\u0323u " + email);
    }


    @OnClick(R.id.btXacNhanCode)
    public void onViewClicked() {
        if (!validate()) {
            onFailed();
            return;
        }
        // Trimmed the same way as in validate, so " 1234 " is measured and sent as "1234".
        String code =edCode.getText().toString().trim();
        VerifyCodeResetPassword(email, code);
    }


    public boolean validate() {
        boolean valid = true;
        String code = edCode.getText().toString().trim();

        // Only the length is tested, so any four characters pass, e.g. "ab12", while "123" or
        // "12345" fail; unlike the email screen, a valid code clears the error here.
        if (code.isEmpty() || code.length() != 4) {
            txtCode.setError("Enter Valid Mobile Code");
            valid = false;
        } else {
            txtCode.setError(null);
        }
        return valid;
    }
    public void onFailed() {
        Log.d(TAG, "Login failed");
        btXacNhanCode.setEnabled(true);
    }
    /**
     * The email parameter shadows the field of the same name and is final so the listener can
     * forward it.
     */
    private void VerifyCodeResetPassword(final String email, String code) {
        if (MyUtils.checkInternetConnection(context)) {
            // Both values go through Uri.encode, so a code such as "1&2x" is sent as "1%262x" and
            // cannot add another query parameter.
            AndroidNetworking.post("https://api.service.example/api/user/VerifyCodeResetPassword?Email=" + Uri.encode(email) + "&Code=" + Uri.encode(code))
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                int Erro_Code = response.getInt("ErrorCode");
                                if (Erro_Code == 0) {
                                    Log.d(TAG, "OKKK input");
                                    Log.d(TAG, response.toString());
                                    // Only the email is forwarded to the next screen; the code is
                                    // not passed on.
                                    Intent intent = new Intent(InPutCodeGetPassActivity.this, ChangePassForgotActivity.class);
                                    intent.putExtra("email", email);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The screen stays open, so the user can correct the code and
                                    // retry.
                                    Toast.makeText(InPutCodeGetPassActivity.this.context, "Ma\u0303 xa\u0301c nh\u00e2\u0323n kh\u00f4ng chi\u0301nh xa\u0301c! Vui lo\u0300ng ki\u00ea\u0309m tra la\u0323i.", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                Log.d(TAG, "thoa\u0301t input");
                                e.printStackTrace();
                                // Closes this screen without starting another one.
                                finish();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.d(TAG, "l\u00f4\u0303i");
                            Toast.makeText(InPutCodeGetPassActivity.this.context, "Co\u0301 l\u00f4\u0303i xa\u0309y ra. Vui lo\u0300ng ki\u00ea\u0309m tra la\u0323i \u0111i\u0323nh da\u0323ng email! "
                                    , Toast.LENGTH_LONG).show();
                        }
                    });


        }

        else {MyUtils.showThongBao(context); }

    }


    public class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Checks the untrimmed text, so " 1234" shows an error here even though validate accepts
         * it after trimming.
         */
        public void afterTextChanged(Editable editable) {
            String code = edCode.getText().toString();
            switch (view.getId()) {

                case R.id.edCode:
                    if (!code.isEmpty() && code.length() == 4) {
                        txtCode.setError(null);
                    } else {
                        txtCode.setError("Enter Valid Mobile Number");
                    }
                    break;

            }
        }
    }
    @Override
    public void onBackPressed() {
        // ForgotPasswordActivity finished itself earlier, so this starts a fresh instance before
        // closing this screen.
        startActivity(new Intent(InPutCodeGetPassActivity.this, ForgotPasswordActivity.class));
        finish();
    }
}
