/*
 * Runs the account sign-up screen. onCreate inflates the layout, binds the views and gives each of
 * the six inputs its own MyTextWatcher, so a field shows its error as the user types. A tap on the
 * sign-up button reaches DangKi through onViewClicked. DangKi reruns the checks on all fields in
 * validate, copies the text into the string fields and hands it to signUpUser, which posts it and
 * acts on the JSON reply. The reply opens LoginActivity, offers a dialog when the email is taken,
 * or closes the screen; the back key and the login link also lead to LoginActivity.
 */
package jaldanex.sms.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.utils.MyUtils;

public class SignupActivity extends AppCompatActivity {
    private static final String TAG = "SignupActivity";

    /**
     * Filled from the inputs only in DangKi, after validate passes, so they hold the last
     * submitted values rather than live text.
     */
    String lastName = "";
    String firstName = "";
    String email = "";
    String mobilePhone = "";

    String password = "";

    @BindView(R.id.btnSignUp)
    AppCompatButton btnSignUp;
    @BindView(R.id.edEmail)
    EditText edEmail;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    @BindView(R.id.login_form)
    ScrollView loginForm;
    @BindView(R.id.edPassword)
    EditText edPassword;
    @BindView(R.id.edReEnterPassword)
    EditText edReEnterPassword;


    /**
     * Replaced by each showDialog call; the listeners set in onClickDialog dismiss whichever
     * instance this field holds when they are clicked.
     */
    private Dialog dialog;
    /**
     * Found inside the dialog's own layout, not the activity's, so they are null until showDialog
     * has run.
     */
    TextView tvYes,tvCancel;

    @BindView(R.id.edPhoneNumber)
    EditText edPhoneNumber;
    @BindView(R.id.edfirstName)
    EditText edfirstName;
    @BindView(R.id.edlastName)
    EditText edlastName;
    @BindView(R.id.tvGoToLogin)
    TextView tvGoToLogin;

    /**
     * Created on first need in signUpUser, and only on a call where both email and password are
     * non-empty.
     */
    private TinyDB db;

    @BindView(R.id.txtlastName)
    TextInputLayout txtlastName;
    @BindView(R.id.txtfirstName)
    TextInputLayout txtfirstName;
    @BindView(R.id.txtEmail)
    TextInputLayout txtEmail;
    @BindView(R.id.txtPhoneNumber)
    TextInputLayout txtPhoneNumber;
    @BindView(R.id.txtPassword)
    TextInputLayout txtPassword;
    @BindView(R.id.txtReEnterPassword)
    TextInputLayout txtReEnterPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Must come after setContentView, because binding looks each view up in the inflated
        // layout and throws if one is absent; the listeners below then need the bound fields.
        ButterKnife.bind(this);


        // Each watcher keeps the field it watches, so afterTextChanged can switch on that view's
        // id and recheck only that field.
        edlastName.addTextChangedListener(new MyTextWatcher(edlastName));
        edfirstName.addTextChangedListener(new MyTextWatcher(edfirstName));
        edEmail.addTextChangedListener(new MyTextWatcher(edEmail));
        edPhoneNumber.addTextChangedListener(new MyTextWatcher(edPhoneNumber));
        edPassword.addTextChangedListener(new MyTextWatcher(edPassword));
        edReEnterPassword.addTextChangedListener(new MyTextWatcher(edReEnterPassword));
    }

    /**
     * Nothing is sent unless validate passes; then the current text of each input is copied into
     * the fields and passed to signUpUser.
     */
    public void DangKi() {
        Log.d(TAG, "Signup");

        // validate has already marked every bad field, so a failure only re-enables the button and
        // returns.
        if (!validate()) {
            onSignupFailed();
            return;
        }


        lastName = edlastName.getText().toString();
        firstName = edfirstName.getText().toString();
        email = edEmail.getText().toString();

        mobilePhone = edPhoneNumber.getText().toString();
        password = edPassword.getText().toString();
        Log.d(TAG, "in sing Up");
        signUpUser(SignupActivity.this, firstName, lastName, mobilePhone, password, email);
    }

    public void onSignupFailed() {
        Log.d(TAG, "Login failed");
        btnSignUp.setEnabled(true);
    }

    /**
     * Sends the five values as form body parameters and reads the reply as a JSON object. An empty
     * email or password skips the request and finishes the given activity. With no connection,
     * only the notice from MyUtils.showThongBao appears and the screen stays open.
     */
    public void signUpUser(final Activity context, String fistName, String lastName, String mobilePhone, String password, String email) {
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            if (db == null) {
                db = new TinyDB(context);
            }
            if (MyUtils.checkInternetConnection(context)) {
                AndroidNetworking.post("https://api.smsapp.example/api/User/SignUp")
                        .addBodyParameter("FirstName", fistName)
                        .addBodyParameter("LastName", lastName)
                        .addBodyParameter("MobilePhone", mobilePhone)
                        .addBodyParameter("PassWord", password)
                        .addBodyParameter("Email", email)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {

                                    // An ErrorCode that is absent or JSON null takes the last
                                    // branch, which shows the whole reply as a toast and closes
                                    // the screen.
                                    if (response.has("ErrorCode") && !response.isNull("ErrorCode")) {
                                        // Code 0 is success: a toast, then LoginActivity is
                                        // started and this screen finished. Any other code goes to
                                        // the message check below.
                                        if (response.getInt("ErrorCode") == 0) {
                                            MyUtils.showToast(context, R.string.signup_success);
                                            Intent next = new Intent(context, LoginActivity.class);

                                            if (context != null) {
                                                context.startActivity(next);
                                            }
                                            if (context != null) {
                                                context.finish();
                                            }

                                        }
                                        else {
                                            Log.d(TAG, response.get("ErrorMessage") + " do\u0300ng 151");
                                            // Only an ErrorMessage equal to this exact fixed text
                                            // opens the dialog that offers a way to log in. Any
                                            // other text, even a slightly different wording,
                                            // closes the screen instead.
                                            if (response.get("ErrorMessage").toString().equals("Email \u0111\u00e3 t\u1ed3n t\u1ea1i trong h\u1ec7 th\u1ed1ng!")){
                                                showDialog();
                                            }

                                            else{
                                                if (context != null) {
                                                    context.finish();
                                                }
                                            }
                                        }
                                    } else {
                                        Log.d(TAG, response.toString() + " do\u0300ng 155");
                                        MyUtils.showToast(context, response.toString());
                                        if (context != null) {
                                            context.finish();
                                        }

                                    }
                                } catch (Exception e) {
                                    // A failure while reading the reply, such as a missing
                                    // ErrorMessage key, is only printed; the screen stays open and
                                    // nothing is shown to the user.
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(ANError error) {
                                // Any request error is only logged, and the screen closes with no
                                // message to the user.
                                Log.d(TAG, "ANError:+" + error.toString());
                                if (context != null) {
                                    context.finish();
                                }
                            }

                        });
            } else
                MyUtils.showThongBao(context);
        } else {
            if (context != null) {
                context.finish();
            }
        }
    }

    /**
     * Builds the dialog from dialog_signup and shows it. Its two buttons are looked up after show
     * and before onClickDialog, which needs them to be non-null.
     */
    public void showDialog()
    {
        dialog = new Dialog(this);
        dialog.setTitle("");
        dialog.setContentView(R.layout.dialog_signup);
        dialog.show();
        tvYes = dialog.findViewById(R.id.tvYesSignUP);
        tvCancel = dialog.findViewById(R.id.tvCancelSignUP);
        onClickDialog();

    }

    private void onClickDialog(){
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and this screen finished before LoginActivity starts;
                // startActivity on a finishing activity still launches the new screen.
                Intent intent = new Intent(SignupActivity.this,LoginActivity.class);
                dialog.dismiss();
                SignupActivity.this.finish();
                startActivity(intent);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog, leaving the filled form in place so the user can change
                // the email.
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks all six inputs in one pass and sets or clears each field's error, so every bad field
     * is marked at once instead of stopping at the first. Returns true only when no check failed.
     */
    public boolean validate() {
        String lastName = edlastName.getText().toString();
        String firstName = edfirstName.getText().toString();
        String email = edEmail.getText().toString();
        String mobile = edPhoneNumber.getText().toString();
        String password = edPassword.getText().toString();
        String reEnterPassword = edReEnterPassword.getText().toString();

        boolean valid = true;

        // Fewer than 3 characters fails: "ab" (2) fails and "abc" (3) passes. isEmpty is already
        // covered by the length test.
        if (lastName.isEmpty() || lastName.length() < 3) {
            txtlastName.setError("At least 3 Characters");
            valid = false;
        } else {
            txtlastName.setError(null);
        }

        if (firstName.isEmpty() || firstName.length() < 3) {
            txtfirstName.setError("At Least 3 Characters");
            valid = false;
        } else {
            txtfirstName.setError(null);

        }

        // Both email checks write to the same layout, and the second writes last, so its message
        // is the one shown.
        if (email.isEmpty()) {
            txtEmail.setError("Enter Valid Address");
            valid = false;
        } else {
            txtEmail.setError(null);
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            txtEmail.setError("Enter A Valid Email Address");
            valid = false;
        } else {
            txtEmail.setError(null);
        }

        // Length must be exactly 10, and the characters are not checked to be digits: "0912345678"
        // passes, while 9 or 11 characters fail.
        if (mobile.isEmpty() || mobile.length() != 10) {
            txtPhoneNumber.setError("Enter Valid Mobile Number");
            valid = false;
        } else {
            txtPhoneNumber.setError(null);
        }

        // Length must be 6 to 10 inclusive: 6 and 10 pass, 5 and 11 fail.
        if (password.isEmpty() || password.length() < 6 || password.length() > 10) {
            txtPassword.setError("Between 6 And 10 Alphanumeric Characters");
            valid = false;
        } else {
            txtPassword.setErrorEnabled(true);
            txtPassword.setError(null);
        }

        // Fails when the retyped text is outside 6 to 10 characters or differs from password in
        // any character, and every failure shows the mismatch message. On success the error area
        // is switched off rather than only cleared.
        if (reEnterPassword.isEmpty() || reEnterPassword.length() < 6 || reEnterPassword.length() > 10 || !(reEnterPassword.equals(password))) {
            txtReEnterPassword.setError("Password Do Not Match");
            valid = false;
        } else {
            txtReEnterPassword.setErrorEnabled(false);
        }
        return valid;
    }

    /**
     * Khởi tạo class MyTextWatcher bắt sự kiện EditText đang nhập
     */
    public class MyTextWatcher implements TextWatcher {
        /**
         * The EditText this watcher is attached to; its id picks the case in afterTextChanged.
         */
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Runs after each edit to the watched field and repeats that field's rule from validate,
         * so its error appears and clears live. Other fields are not rechecked, so changing the
         * password leaves the retyped field's error as it was.
         */
        public void afterTextChanged(Editable editable) {
            String lastName = edlastName.getText().toString();
            String firstName = edfirstName.getText().toString();
            String email = edEmail.getText().toString();
            String mobile = edPhoneNumber.getText().toString();
            String password = edPassword.getText().toString();
            String reEnterPassword = edReEnterPassword.getText().toString();
            switch (view.getId()) {
                case R.id.edlastName:
                    if (lastName.isEmpty() || lastName.length() < 3)
                        txtlastName.setError("At least 3 Characters");
                    else txtlastName.setError(null);
                    break;

                case R.id.edfirstName:
                    if (firstName.isEmpty() || firstName.length() < 3) {
                        txtfirstName.setError("At Least 3 Characters");
                    } else {
                        txtfirstName.setError(null);

                    }
                    break;

                case R.id.edEmail:
                    if (email.isEmpty()) txtEmail.setError("Enter Valid Address");
                    else txtEmail.setError(null);

                    if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        txtEmail.setError("Enter A Valid Email Address");
                    } else {
                        txtEmail.setError(null);
                    }
                    break;

                case R.id.edPhoneNumber:
                    if (mobile.isEmpty() || mobile.length() != 10)
                        txtPhoneNumber.setError("Enter Valid Mobile Number");
                    else txtPhoneNumber.setError(null);
                    break;

                case R.id.edPassword:
                    if (password.isEmpty() || password.length() < 6 || password.length() > 10)
                        txtPassword.setError("Between 6 And 10 Alphanumeric Characters");
                    else txtPassword.setError(null);
                    break;

                case R.id.edReEnterPassword:
                    if (reEnterPassword.isEmpty() || reEnterPassword.length() < 6 || reEnterPassword.length() > 10 || !(reEnterPassword.equals(password))) {
                        txtReEnterPassword.setError("Password Do Not Match");
                    } else {
                        txtReEnterPassword.setErrorEnabled(false);
                    }
                    break;

            }
        }


    }

    /**
     * The binding class wires both ids to this method through debounced click listeners.
     */
    @OnClick({R.id.btnSignUp, R.id.tvGoToLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSignUp:
                DangKi();
                break;
            // The link replaces this screen with LoginActivity instead of returning to an earlier
            // screen.
            case R.id.tvGoToLogin:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Back also opens LoginActivity and finishes this screen, instead of popping to whatever
     * screen came before.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
