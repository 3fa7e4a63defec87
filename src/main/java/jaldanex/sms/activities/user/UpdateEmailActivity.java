/*
 * Lets a signed-in user change the stored email address. onCreate binds the views, adds live
 * validation to the input, wires back navigation to finish, and loads the cached UserModel from
 * TinyDB. A save click runs validate and, only if it passes, update. update posts the new address
 * with an Authorization header built from the stored token type and token. On ErrorCode 0 it
 * rewrites the cached user, broadcasts "ACTION_REFRESH_MAIN_ACTIVITY" and closes. The watcher and
 * validate apply the same two checks, so the error shown while typing matches what save enforces.
 */
package jaldanex.sms.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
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
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.UserModel;
import jaldanex.sms.utils.MyUtils;

public class UpdateEmailActivity extends AppCompatActivity {
    private static final String TAG = "UpdateEmailActivity";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edEmailUpdate)
    EditText edEmailUpdate;
    @BindView(R.id.txtUpdateEmail)
    TextInputLayout txtUpdateEmail;
    @BindView(R.id.btSaveChangePass)
    AppCompatButton btSaveChangePass;

    private TinyDB db;
    private UserModel user;
    /**
     * Empty until the first update call fills it. It is then reused for the activity's lifetime.
     */
    private String header = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_email);
        // Must follow setContentView, because the bindings search the content hierarchy.
        ButterKnife.bind(this);

        edEmailUpdate.addTextChangedListener(new MyTextWatcher(edEmailUpdate));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        db = new TinyDB(this);
        // May hold no user. The success path checks user for null before writing the new email
        // into it.
        user = (UserModel) db.getObject("USER_MODEL", UserModel.class);
    }

    @OnClick(R.id.btSaveChangePass)
    public void onViewClicked() {
        if (!validate()) {
            return;
        }
        // Sends the field text exactly as typed, without trimming, which is the same text validate
        // just checked.
        update(this, edEmailUpdate.getText().toString());
    }

    /**
     * Without a connection a notice is shown and nothing is sent. Every response path ends by
     * finishing the context; a network error shows its message and leaves it open.
     */
    public void update(final Activity context, final String email) {
        if (MyUtils.checkInternetConnection(context)) {
            if (TextUtils.isEmpty(header)) {
                // Joins the two stored strings with one space; for example, type "Bearer" and
                // token "abc" give "Bearer abc". It is read once, so a token stored later is not
                // picked up by this activity.
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
            }
            if (MyUtils.checkInternetConnection(context)) {
                AndroidNetworking.post("https://api.sms-service.example/api/User/UpdateEmail")
                        .addHeaders("Authorization", header)
                        .addBodyParameter("Email", email)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    Log.d(TAG, "Gia Tri = > :+" + response.toString());
                                    // A response without a non-null ErrorCode is shown raw as a
                                    // toast, and the screen closes.
                                    if (response.has("ErrorCode") && !response.isNull("ErrorCode")) {
                                        // getInt throws if ErrorCode is not numeric. The catch
                                        // below only logs that, and the activity stays open.
                                        if (response.getInt("ErrorCode") == 0) {
                                            if (user != null) {
                                                user.setEmail(email);
                                                db.putObject("USER_MODEL", user);
                                            }
                                            Intent intent = new Intent();
                                            intent.setAction("ACTION_REFRESH_MAIN_ACTIVITY");
                                            sendBroadcast(intent);

                                            // getString throws if ErrorMessage is missing. By then
                                            // the cache write and the broadcast have already
                                            // happened, and the catch leaves the screen open.
                                            MyUtils.showToast(context, response.getString("ErrorMessage"));
                                            if (context != null) context.onBackPressed();
                                            if (context != null) context.finish();
                                        } else {
                                            MyUtils.showToast(context, response.toString());
                                            if (context != null) context.finish();
                                        }
                                    } else {
                                        MyUtils.showToast(context, response.toString());
                                        if (context != null) context.finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Logs the whole response after every branch, including after an
                                // exception.
                                Log.d(TAG, response.toString());
                            }

                            @Override
                            public void onError(ANError anError) {
                                Log.d(TAG, "ANError:+" + anError.toString());
                                // Error display is handled by MyUtils.controlError. Unlike the
                                // response paths, nothing here finishes the activity.
                                MyUtils.controlError(context, anError);
                            }
                        });
            } else {
                MyUtils.showThongBao(context);
            }
        } else {
            MyUtils.showThongBao(context);
        }
    }

    private boolean validate() {
        boolean valid = true;
        String email = edEmailUpdate.getText().toString();
        if (email.isEmpty()) {
            txtUpdateEmail.setError("Enter Valid Address");
            valid = false;
        } else {
            txtUpdateEmail.setError(null);
        }
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            txtUpdateEmail.setError("Enter A Valid Email Address");
            valid = false;
        } else txtUpdateEmail.setError(null);

        return valid;
    }

    /**
     * Holds the watched view so afterTextChanged can switch on its id. Only edEmailUpdate has a
     * case, so a watcher on any other view does nothing.
     */
    private class MyTextWatcher implements TextWatcher {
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
            // Reads the field directly instead of s. For the single watched field this is the same
            // text.
            String email = edEmailUpdate.getText().toString();
            switch (view.getId()) {

                case R.id.edEmailUpdate:
                    if (email.isEmpty()) {
                        txtUpdateEmail.setError("Enter Valid Address");
                    } else {
                        txtUpdateEmail.setError(null);
                    }
                    // Repeats validate's logic without changing any result flag. It only updates
                    // the error shown under the field.
                    if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        txtUpdateEmail.setError("Enter A Valid Email Address");
                    } else txtUpdateEmail.setError(null);

                    break;

            }
        }
    }
}
