/*
 * Lets a signed-in user change their password by entering the current one, a new one and a
 * confirmation. onCreate binds the views, attaches a watcher to each field that re-checks that
 * field as the user types, and loads the stored UserModel from TinyDB. Tapping save runs
 * validate(), which applies the same rules to all three fields at once. If they pass, changePass
 * posts the three values with an Authorization header built from stored token values. On ErrorCode
 * 0 it writes the new password into the stored user and closes the screen; other codes only show
 * the server's message.
 */
package jaldanex.sms.activities.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.UserModel;
import jaldanex.sms.utils.MyUtils;

public class ChangePassActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edPassCurent)
    TextInputEditText edPassCurent;
    @BindView(R.id.txtPassCurent)
    TextInputLayout txtPassCurent;
    @BindView(R.id.edNewPass)
    TextInputEditText edNewPass;
    @BindView(R.id.txtNewPass)
    TextInputLayout txtNewPass;
    @BindView(R.id.edReNewPass)
    TextInputEditText edReNewPass;
    @BindView(R.id.txtReNewPass)
    TextInputLayout txtReNewPass;
    @BindView(R.id.btSaveChangePass)
    AppCompatButton btSaveChangePass;
    /**
     * Created in onCreate and used both to read the token for the header and to write back the
     * updated user, so onCreate must run before any save.
     */
    private TinyDB db;
    private static final String TAG = "ChangePassActivity";
    /**
     * Starts empty so changePass builds it on the first request and reuses it for later requests
     * from the same activity instance.
     */
    private String header = "";
    /**
     * Read once in onCreate; the success path checks it for null before updating, so a missing
     * stored user only skips the local update.
     */
    private UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Each watcher keeps the field it was attached to, so afterTextChanged can tell which rule
        // to re-run.
        edPassCurent.addTextChangedListener(new MyTextWatcher(edPassCurent));
        edNewPass.addTextChangedListener(new MyTextWatcher(edNewPass));
        edReNewPass.addTextChangedListener(new MyTextWatcher(edReNewPass));

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        db = new TinyDB(this);
        user = (UserModel) db.getObject("USER_MODEL", UserModel.class);
    }

    @OnClick(R.id.btSaveChangePass)
    public void onViewClicked() {
        Log.d(TAG, "Signup");
        // validate() sets or clears the error on every field before returning, so all invalid
        // fields are marked at once and no request is sent.
        if (!validate()) {
            return;
        }
        String currentPass = edPassCurent.getText().toString();
        String newPass = edNewPass.getText().toString();
        String reNewPass = edReNewPass.getText().toString();
        Log.d(TAG, "in sing Up");
        changePass(ChangePassActivity.this, currentPass, newPass, reNewPass);
    }

    /**
     * Rules: current password at least 3 characters; new password 6 to 10 characters; confirmation
     * 6 to 10 and equal to the new one. For example, new "abc123" with confirmation "abc124"
     * passes the length checks but fails equals, so only the confirmation field shows an error and
     * the method returns false.
     */
    public boolean validate() {
        String passCurent = edPassCurent.getText().toString();
        String newPass = edNewPass.getText().toString();
        String ReNewPass = edReNewPass.getText().toString();
        boolean valid = true;
        if (passCurent.isEmpty() || passCurent.length() < 3) {
            txtPassCurent.setError("At Least 3 Characters");
            valid = false;
        } else {
            txtPassCurent.setError(null);
        }
        if (newPass.isEmpty() || newPass.length() < 6 || newPass.length() > 10) {
            txtNewPass.setError("Between 6 And 10 Alphanumeric Characters");
            valid = false;
        } else {
            txtNewPass.setError(null);
        }
        if (ReNewPass.isEmpty() || ReNewPass.length() < 6 || ReNewPass.length() > 10 || !ReNewPass.equals(newPass)) {
            txtReNewPass.setError("Password Do Not Match");
            valid = false;
        } else {
            txtReNewPass.setErrorEnabled(false);
        }
        return valid;
    }

    /**
     * Checks connectivity, fills the header if needed and sends the old, new and confirmation
     * passwords as form fields; the outcome is handled later on the listener's callbacks, not in
     * this method.
     */
    public void changePass(final Activity context, final String currentPass, final
    String newPass, final String reNewPass) {
        if (MyUtils.checkInternetConnection(context)) {
            if (TextUtils.isEmpty(header)) {
                // The header is token type, a space, then the token; a stored type "Bearer" and
                // token "xyz" give "Bearer xyz".
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
            }
            if (MyUtils.checkInternetConnection(context)) {

                AndroidNetworking.post("https://api.smsapp.example/api/User/UpdatePassword")
                        .addHeaders("Authorization", header)
                        .addBodyParameter("OldPassword", currentPass)
                        .addBodyParameter("NewPassword", newPass)
                        .addBodyParameter("ConfirmPassword", reNewPass)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    // Three outcomes: ErrorCode present and 0 is success; any
                                    // other non-null code shows ErrorMessage and keeps the screen
                                    // open; a missing or null ErrorCode shows the raw JSON and
                                    // closes the screen.
                                    if (response.has("ErrorCode") && !response.isNull("ErrorCode")) {
                                        if (response.getInt("ErrorCode") == 0) {
                                            if (user != null) {
                                                // Keeps the locally stored user in step with the
                                                // password the server just accepted.
                                                user.setPassword(newPass);
                                                db.putObject("USER_MODEL", user);
                                            }
                                            MyUtils.showToast(context, response.getString("ErrorMessage"));
                                            if (context != null) {
                                                context.onBackPressed();
                                            }
                                            if (context != null) {
                                                context.finish();
                                            }

                                        } else {
                                            MyUtils.showToast(context,response.getString("ErrorMessage"));
                                            // This return also skips the response log at the end
                                            // of onResponse.
                                            return;
                                        }
                                    } else {
                                        MyUtils.showToast(context,response.toString());
                                        if (context != null) {
                                            context.finish();
                                        }
                                    }
                                } catch (Exception e) {
                                    // A missing ErrorMessage or a non-integer ErrorCode lands
                                    // here, so only a stack trace is printed and the screen stays
                                    // open with no toast.
                                    e.printStackTrace();
                                }
                                Log.d(TAG, response.toString());
                            }

                            @Override
                            public void onError(ANError anError) {
                                Log.d(TAG, "ANError:+" + anError.toString());
                                // Network and HTTP failures go to MyUtils.controlError, which
                                // receives the full ANError.
                                MyUtils.controlError(context, anError);
                            }
                        });

            } else {
                MyUtils.showThongBao(context);
            }
        } else {
            // Without a connection nothing is sent and MyUtils.showThongBao is called instead.
            MyUtils.showThongBao(context);
        }
    }

    /**
     * Declared as an inner class so it reads the activity's fields directly. Its rules match
     * validate(), but it updates only the error of the field that changed. After the new password
     * is edited, the confirmation field keeps its old error state until it is edited itself or
     * save is tapped.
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
            String passCurent = edPassCurent.getText().toString();
            String newPass = edNewPass.getText().toString();
            String ReNewPass = edReNewPass.getText().toString();
            // Switches on the id of the view given at construction, not on the Editable passed in.
            switch (view.getId()) {
                case R.id.edPassCurent:
                    if (passCurent.isEmpty() || passCurent.length() < 3) {
                        txtPassCurent.setError("At Least 3 Characters");
                    } else {
                        txtPassCurent.setError(null);
                    }
                    break;
                case R.id.edNewPass:
                    if (newPass.isEmpty() || newPass.length() < 6 || newPass.length() > 10) {
                        txtNewPass.setError("Between 6 And 10 Alphanumeric Characters");
                    } else {
                        txtNewPass.setError(null);
                    }
                    break;
                case R.id.edReNewPass:
                    if (ReNewPass.isEmpty() || ReNewPass.length() < 6 || ReNewPass.length() > 10 || !ReNewPass.equals(newPass)) {
                        txtReNewPass.setError("Password Do Not Match");
                    } else {
                        txtReNewPass.setErrorEnabled(false);
                    }
                    break;

            }
        }

    }

}
