/*
 * Lets the signed-in user edit their profile fields and posts the changes to a remote update
 * endpoint. onCreate binds the views and attaches live validation watchers. It then reads the
 * cached UserModel from TinyDB under "USER_MODEL" and fills the form with it. The save button runs
 * validate() and calls upDateInfoUser only when validation passes. A response with ErrorCode 0
 * writes the new values back into the same cached model, broadcasts refresh actions so the profile
 * and main screens reload, and closes this screen.
 */
package jaldanex.sms.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

/**
 * The bound view fields are filled by ButterKnife in onCreate, so they are null before bind runs
 * and after the generated binding clears them.
 */
public class InfoUserActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtInPutFirstName)
    TextInputLayout txtInPutFirstName;
    @BindView(R.id.txtInPutLastName)
    TextInputLayout txtInPutLastName;
    @BindView(R.id.txtInPutMobilePhone)
    TextInputLayout txtInPutMobilePhone;
    @BindView(R.id.txtInPutCompany)
    TextInputLayout txtInPutCompany;
    @BindView(R.id.txtInPutStreet)
    TextInputLayout txtInPutStreet;
    @BindView(R.id.txtInPutFB)
    TextInputLayout txtInPutFB;
    @BindView(R.id.txtInPutTwitter)
    TextInputLayout txtInPutTwitter;
    @BindView(R.id.txtInPutCity)
    TextInputLayout txtInPutCity;
    @BindView(R.id.txtInPutCountry)
    TextInputLayout txtInPutCountry;
    @BindView(R.id.edFirstName)
    EditText edFirstName;
    @BindView(R.id.edLastName)
    EditText edLastName;
    @BindView(R.id.edMobilePhone)
    EditText edMobilePhone;
    @BindView(R.id.edCompany)
    EditText edCompany;
    @BindView(R.id.edStreet)
    EditText edStreet;
    @BindView(R.id.edFacebook)
    EditText edFacebook;
    @BindView(R.id.edTwitter)
    EditText edTwitter;
    @BindView(R.id.edCity)
    EditText edCity;
    @BindView(R.id.edCountry)
    EditText edCountry;
    @BindView(R.id.btSaveChangeInfo)
    AppCompatButton btSaveChangeInfo;
    /**
     * Created in onCreate and used again inside the network callback to store the updated model,
     * so it must be set before any save can start.
     */
    private TinyDB db;
    /**
     * Null when nothing is cached under "USER_MODEL". In that case the success path creates a
     * fresh model before storing it.
     */
    private UserModel user;
    /**
     * Starts empty, so the first save builds "<token type> <token>" from TinyDB. Later saves on
     * the same activity instance reuse that value.
     */
    private String header = "";
    private static final String TAG = "InfoUserActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_user);
        // Must come before the listener registrations below, because every EditText field is null
        // until bind fills it.
        ButterKnife.bind(this);

        // Cua phong
        edLastName.addTextChangedListener(new MyTextWatcher(edLastName));
        // Each watcher keeps the view it was made for, so afterTextChanged knows which field
        // changed. Only the first name, last name and mobile cases set errors. The other six
        // watchers fall through the switch and do nothing.
        edFirstName.addTextChangedListener(new MyTextWatcher(edFirstName));
        edMobilePhone.addTextChangedListener(new MyTextWatcher(edMobilePhone));
        edCompany.addTextChangedListener(new MyTextWatcher(edCompany));
        edStreet.addTextChangedListener(new MyTextWatcher(edStreet));
        edFacebook.addTextChangedListener(new MyTextWatcher(edFacebook));
        edTwitter.addTextChangedListener(new MyTextWatcher(edTwitter));
        edCity.addTextChangedListener(new MyTextWatcher(edCity));
        edCountry.addTextChangedListener(new MyTextWatcher(edCountry));
        // END

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If getObject yields null, LoadData is skipped and the form starts empty.
        db = new TinyDB(this);
        user = (UserModel) db.getObject("USER_MODEL", UserModel.class);
        if (user != null) {
            LoadData();
        }

    }

    /**
     * Copies each cached field into its EditText. Each setText fires the watchers attached
     * earlier, so a cached mobile number that is not 10 characters, or a name shorter than 3,
     * shows its error as soon as the screen opens.
     */
    private void LoadData() {
        edFirstName.setText(user.getFirstName());
        edLastName.setText(user.getLastName());
        edMobilePhone.setText(user.getMobilePhone());
        edCompany.setText(user.getCompany());
        edStreet.setText(user.getStreet());
        edFacebook.setText(user.getFacebook());
        edTwitter.setText(user.getTwitter());
        edCity.setText(user.getCity());
        edCountry.setText(user.getCountry());
    }


    @OnClick(R.id.btSaveChangeInfo)
    public void onViewClicked() {

        // First name is read untrimmed while last name is trimmed. As a result, a first name made
        // only of spaces passes validate() and is sent exactly as typed.
        final String firstname = edFirstName.getText().toString();
        // Tên
        final String lastName = edLastName.getText().toString().trim();
        // Số điện thoại
        final String mobilePhone = edMobilePhone.getText().toString();
        // Tổ chức
        final String company = edCompany.getText().toString();
        // Đường
        final String street = edStreet.getText().toString();
        // Thành phố
        final String city = edCity.getText().toString();
        // Quốc gia
        final String country = edCountry.getText().toString();
        // Link FB
        final String facebook = edFacebook.getText().toString();
        // Link Twitter
        final String twitter = edTwitter.getText().toString();


        // The values above are captured before validation, but validate() reads the fields again
        // on its own. On failure nothing is sent, and the error messages stay on the inputs.
        if (!validate()) {
            return;
        }

        upDateInfoUser(InfoUserActivity.this, firstname, lastName, mobilePhone,
                company, street, city, country, facebook, twitter);
    }


    /**
     * Runs all three checks instead of stopping at the first one, so every bad field is marked in
     * a single tap. Each check sets or clears its layout's error. The mobile value must be exactly
     * 10 characters: "1234567890" passes and "123456789" fails. This method counts characters only
     * and does not check that they are digits.
     */
    private boolean validate() {
        boolean valid = true;
        String lastname = edLastName.getText().toString().trim();
        String firstname = edFirstName.getText().toString();
        String mobile = edMobilePhone.getText().toString();

        if (lastname.isEmpty()) {
            txtInPutLastName.setError("Last name not null");
            valid = false;
        } else {
            txtInPutLastName.setError(null);
        }

        if (firstname.isEmpty()) {
            txtInPutFirstName.setError("First namme not null");
            valid = false;
        } else {
            txtInPutFirstName.setError(null);
        }

        if (mobile.isEmpty() || (mobile.length() != 10)) {
            txtInPutMobilePhone.setError("Enter Valid Mobile Number");
            valid = false;
        } else {
            txtInPutMobilePhone.setError(null);
        }

        return valid;
    }

    /**
     * Phuong thuc thuc hien cap nhat thong tin user
     *
     * @param context
     * @param firstname
     * @param lastName
     * @param mobilePhone
     * @param company
     * @param country
     * @param facebook
     * @param twitter
     */
    public void upDateInfoUser(final Activity context, final String firstname, final String lastName, final String mobilePhone,
                               final String company, final String Street, final String City, final String country, final String facebook, final String Twitter) {

        // With no connection, a notice is shown and the screen stays, nothing sent.
        if (MyUtils.checkInternetConnection(context)) {
            // The header is built once per activity instance. If the stored token changes while
            // this screen stays open, the earlier header is still sent.
            if (TextUtils.isEmpty(header)) {
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
            }
            if (MyUtils.checkInternetConnection(context)) {
                String url = "https://api.marketing-service.example/api/User/Update";
                // Each argument becomes a form body parameter under the server's field name. The
                // Authorization header carries the type-and-token string built above.
                AndroidNetworking.post(url)
                        .addHeaders("Authorization", header)
                        .addBodyParameter("FirstName", firstname)
                        .addBodyParameter("LastName", lastName)
                        .addBodyParameter("MobilePhone", mobilePhone)
                        .addBodyParameter("Company", company)
                        .addBodyParameter("Street", Street)
                        .addBodyParameter("City", City)
                        .addBodyParameter("Country", country)
                        .addBodyParameter("Facebook", facebook)
                        .addBodyParameter("Twitter", Twitter)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    Log.d(TAG, "Gia Tri = > :+" + response.toString());
                                    // The response is handled as a result only when it has a
                                    // non-null ErrorCode. Otherwise the whole JSON is shown as a
                                    // toast and the screen closes without touching the cache.
                                    if (response.has("ErrorCode") && !response.isNull("ErrorCode")
                                    ) {

                                        // ErrorCode 0 means success. The cached model is updated
                                        // in place, so fields this form does not edit, such as the
                                        // avatar, are kept when the model is stored again.
                                        if (response.getInt("ErrorCode") == 0) {
                                            if (user == null) {
                                                user = new UserModel();
                                            }
                                            user.setFirstName(firstname);
                                            user.setLastName(lastName);
                                            user.setMobilePhone(mobilePhone);
                                            user.setCompany(company);
                                            user.setStreet(Street);
                                            user.setCity(City);
                                            user.setCountry(country);
                                            user.setFacebook(facebook);
                                            user.setTwitter(Twitter);

                                            // Must come before the broadcasts, because
                                            // ProfileActivity's receiver reloads from "USER_MODEL"
                                            // as soon as it gets its refresh action.
                                            db.putObject("USER_MODEL", user);

                                            // Both refresh actions go out as implicit broadcasts,
                                            // so any receiver registered for either action string
                                            // gets them.
                                            Intent intent = new Intent();
                                            intent.setAction(ProfileActivity.ACTION_REFRESH_PROFILE_ACTIVITY);
                                            sendBroadcast(intent);

                                            Intent intent1 = new Intent();
                                            intent1.setAction("ACTION_REFRESH_MAIN_ACTIVITY");
                                            sendBroadcast(intent1);

                                            // getString throws if "ErrorMessage" is absent. In
                                            // that case the catch below runs after the cache was
                                            // already saved and the broadcasts sent, and the
                                            // screen is left open.
                                            MyUtils.showToast(context, response.getString("ErrorMessage"));
                                            if (context != null) {
                                                context.onBackPressed();
                                            }
                                            if (context != null) {
                                                context.finish();
                                            }
                                        } else {
                                            // A nonzero ErrorCode shows the server's message and
                                            // keeps the form open with the user's input, so the
                                            // user can try again.
                                            MyUtils.showToast(context, response.getString("ErrorMessage"));
                                            return;
                                        }
                                    } else {
                                        MyUtils.showToast(context, response.toString());
                                        if (context != null) {
                                            context.finish();
                                        }
                                    }
                                } catch (Exception e) {
                                    // JSON errors are only printed, and every step after the
                                    // failing call in the try block is skipped.
                                    e.printStackTrace();
                                }
                                // Reached after success, after the missing-ErrorCode branch and
                                // after a caught exception. It is not reached after a nonzero
                                // ErrorCode, because that branch returns first.
                                Log.d(TAG, response.toString());
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Network failures show their message; the screen stays open.
                                Log.d(TAG, "ANError:+" + anError.toString());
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

    /**
     * Cua phong nhap lieu
     */

    private class MyTextWatcher implements TextWatcher {
        /**
         * Identifies which EditText this watcher serves. Its id selects the case in
         * afterTextChanged.
         */
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // All three fields are read on every edit of any watched field, even though only the
            // one matching view is checked.
            String lastname = edLastName.getText().toString();
            String firstname = edFirstName.getText().toString();
            String mobile = edMobilePhone.getText().toString();

            switch (view.getId()) {
                case R.id.edMobilePhone:
                    if (mobile.isEmpty() || (mobile.length() != 10)) {
                        txtInPutMobilePhone.setError("Enter Valid Mobile Number");
                    } else {
                        txtInPutMobilePhone.setError(null);
                    }

                    break;

                case R.id.edFirstName:
                    // Stricter than validate(): while typing, a first name under 3 characters
                    // shows an error. So "Al" is flagged here but still passes validate() on save,
                    // which only requires a non-empty value.
                    if (firstname.isEmpty() || (firstname.length() < 3)) {
                        txtInPutFirstName.setError("First namme not null");
                    } else {
                        txtInPutFirstName.setError(null);
                    }

                    break;
                case R.id.edLastName:
                    // Unlike validate(), the text is not trimmed here. Three spaces clears the
                    // error while typing, yet validate() trims them to an empty string and rejects
                    // the save.
                    if (lastname.isEmpty() || (lastname.length() < 3)) {
                        txtInPutLastName.setError("Last name not null");
                    } else {
                        txtInPutLastName.setError(null);
                    }
                    break;
            }
        }
    }

}
