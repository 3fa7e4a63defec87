/*
 * Shows the signed-in user's API access key, its creation date, brand name and gateway config id,
 * and lets the user share ready-made HTTP POST templates that use them. onCreate reads the auth
 * header and the cached UserModel from TinyDB, then starts three independent GET requests: brand
 * names, gateway configs, and the key list. The key-list request falls through to key creation
 * when the list is empty. Each reply updates the one shared user object, writes it back under
 * "USER_MODEL" and fills its own views, and the replies may arrive in any order. A JSON parse
 * failure or a network error in any handler closes the screen.
 */
package jaldanex.sms.activities.user;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.UserModel;
import jaldanex.sms.utils.MyUtils;

public class ConnectSmsToHttpPostActivity extends AppCompatActivity {
    /**
     * Log tag used by the key-list and brand-name callbacks.
     */
    private String TAG = "ConnectSmsToHttpPostActivity";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMaTruyCap)
    TextView tvMaTruyCap;
    @BindView(R.id.tvNgayTao)
    TextView tvNgayTao;
    @BindView(R.id.edPostUrl)
    TextView edPostUrl;
    @BindView(R.id.tvPostUrlNgauNhien)
    TextView tvPostUrlNgauNhien;
    @BindView(R.id.tvAccessKeyNgauNhien)
    TextView tvAccessKeyNgauNhien;
    @BindView(R.id.tvMessageNgauNhien)
    TextView tvMessageNgauNhien;
    @BindView(R.id.tvMobileNgauNhien)
    TextView tvMobileNgauNhien;
    @BindView(R.id.tvTypeSmsNgauNhien)
    TextView tvTypeSmsNgauNhien;
    @BindView(R.id.card_view1)
    CardView cardView1;
    @BindView(R.id.tvPostUrlBrandName)
    TextView tvPostUrlBrandName;
    @BindView(R.id.tvAccessKeyBrandName)
    TextView tvAccessKeyBrandName;
    @BindView(R.id.tvMessageBrandName)
    TextView tvMessageBrandName;
    @BindView(R.id.tvMobileBrandName)
    TextView tvMobileBrandName;
    @BindView(R.id.tvTypeSMSBrandName)
    TextView tvTypeSMSBrandName;
    @BindView(R.id.tvThuongHieuBrandName)
    TextView tvThuongHieuBrandName;
    @BindView(R.id.card_view2)
    CardView cardView2;
    @BindView(R.id.tvPostUrlCaNhan)
    TextView tvPostUrlCaNhan;
    @BindView(R.id.tvAccessKeyCaNhan)
    TextView tvAccessKeyCaNhan;
    @BindView(R.id.tvMessageCaNhan)
    TextView tvMessageCaNhan;
    @BindView(R.id.tvMobileCaNhan)
    TextView tvMobileCaNhan;
    @BindView(R.id.tvTypeSmsCaNhan)
    TextView tvTypeSmsCaNhan;
    @BindView(R.id.tvConfigIdCaNhan)
    TextView tvConfigIdCaNhan;
    @BindView(R.id.card_view3)
    CardView cardView3;
    @BindView(R.id.btShareInfo)
    Button btShareInfo;
    @BindView(R.id.btThuongHieuBrandName)
    Button btThuongHieuBrandName;

    /**
     * The field initializer runs when the instance is built, so this is the activity itself. It is
     * the context handed to the connection check and error helpers, including from inside the
     * anonymous listeners.
     */
    private Context context = this;
    private TinyDB db;
    /**
     * Authorization header value of the form token type, space, token. Every request sends it, and
     * each request method rebuilds it from TinyDB only when it is empty.
     */
    private String header = "";
    /**
     * Cached user loaded once in onCreate. All three response handlers mutate this same instance
     * and persist it, so a field set by one handler is kept when another handler saves later.
     */
    private UserModel user;
    /**
     * Last dialog opened by showDialog; each call replaces the reference with a new dialog.
     */
    private Dialog dialog;
    ClipboardManager clipboardManager;
    ClipData clipData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_sms_to_http_post);
        // Binding must come before any use of the annotated fields, such as the toolbar setup
        // below.
        ButterKnife.bind(this);
        db = new TinyDB(this);
        // Read before the requests start, so each request can send it without reading storage
        // again.
        header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
        user = (UserModel) db.getObject("USER_MODEL", UserModel.class);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar back arrow simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These calls only start asynchronous requests and return at once; their replies come back
        // later in no fixed order.
        getSmsBrandNames();
        getipConfig();
        CheckKeyManager();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * Fetches the user's API key list. With ErrorCode 0 and a non-empty Data array, it stores the
     * AccessKey, ItemId and CreateDate on the user, saves the user and shows them through
     * SetUILayout. With an empty array it requests a new key through CreateKey. A non-zero
     * ErrorCode leaves everything unchanged and shows nothing. Example: Data holding k1 then k2
     * stores k2.
     */
    private void CheckKeyManager() {
        // Without a connection no request is made, and only the helper's notice appears.
        if (MyUtils.checkInternetConnection(context)) {
            if (TextUtils.isEmpty(header)) {
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
            }
            AndroidNetworking.get("https://api.smsgateway.example/api/User/GetUserAPIKeyList")
                    .addHeaders("Authorization", header)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A missing ErrorCode or Data field throws JSONException, which
                                // lands in the catch and closes the screen.
                                if (response.getInt("ErrorCode") == 0) {
                                    if (response.getJSONArray("Data").length() > 0) {
                                        Log.d(TAG, "Key t\u00f4\u0300n ta\u0323i");
                                        JSONArray jsonArray = response.getJSONArray("Data");
                                        String accessKey = "";
                                        String itemId = "";
                                        String CreateDate = "";
                                        // the last key in the list wins
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            accessKey = object.getString("AccessKey");
                                            itemId = object.getString("ItemId");
                                            CreateDate = object.getString("CreateDate");
                                        }
                                        user.setAccessKey(accessKey);
                                        user.setItemIdKeyManager(itemId);
                                        user.setCreateDateKeyManager(CreateDate);
                                        // Persisting here keeps the stored model in step with the
                                        // in-memory user before the views are refreshed.
                                        db.putObject("USER_MODEL", user);
                                        SetUILayout();
                                    } else {
                                        // Reached only when the server answers successfully with
                                        // an empty list.
                                        CreateKey();
                                        Log.d(TAG, "Create new Key ->" + response.toString());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure ends the activity rather than leaving the fields
                                // half filled.
                                finish();

                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network and HTTP failures go to the shared handler, and then the
                            // screen closes.
                            MyUtils.controlError(context, anError);
                            finish();
                        }
                    });

        } else {
            MyUtils.showThongBao(context);
        }

    }

    /**
     * Asks the server to create a key through a GET request. On ErrorCode 0 with a non-null Data
     * object, it stores that object's AccessKey, ItemId and CreateDate just as CheckKeyManager
     * does for an existing key, then refreshes the views. A null Data or a non-zero ErrorCode
     * changes nothing.
     */
    private void CreateKey() {
        if (MyUtils.checkInternetConnection(context)) {
            if (TextUtils.isEmpty(header)) {
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
            }
            AndroidNetworking.get("https://api.smsgateway.example/api/User/CreateUserAPIKey")
                    .addHeaders("Authorization", header)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getInt("ErrorCode") == 0) {
                                    if (!response.isNull("Data")) {
                                        // Data is looked up once per field; each of the three
                                        // fields must exist, or JSONException closes the screen.
                                        String accessKey = response.getJSONObject("Data").getString("AccessKey");
                                        String itemId = response.getJSONObject("Data").getString("ItemId");
                                        String CreateDate = response.getJSONObject("Data").getString("CreateDate");
                                        user.setAccessKey(accessKey);
                                        user.setItemIdKeyManager(itemId);
                                        user.setCreateDateKeyManager(CreateDate);
                                        db.putObject("USER_MODEL", user);
                                        SetUILayout();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();

                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            MyUtils.controlError(context, anError);
                            finish();
                        }
                    });

        } else {
            MyUtils.showThongBao(context);
        }

    }

    /**
     * Copies the stored key into the summary and into all three template cards, and shows the
     * creation date and config id. It reads from user rather than from a reply, so configId is
     * whatever the gateway-config reply has set so far, or else the value loaded from TinyDB.
     */
    private void SetUILayout() {
        String accessKey = user.getAccessKey();
        String createDate = user.getCreateDateKeyManager();
        user.getMobilePhone();
        String configId = user.getConfigId();

        tvMaTruyCap.setText(accessKey);
        tvAccessKeyNgauNhien.setText(accessKey);
        tvAccessKeyBrandName.setText(accessKey);
        tvAccessKeyCaNhan.setText(accessKey);

        // getipConfig also writes this view directly, so whichever of the two replies lands last
        // sets its text.
        tvConfigIdCaNhan.setText(configId);
        tvNgayTao.setText(createDate);
    }

    /**
     * Loads the user's SMS brand names. An empty list stores the literal string "null" as the
     * brand name and swaps the brand text for the button that opens the brand dialog. Otherwise
     * each brand in turn is stored, saved and shown, so the last one stays. Example: brands A then
     * B leave B in the model and on screen.
     */
    private void getSmsBrandNames() {
        if (MyUtils.checkInternetConnection(context)) {
            if (TextUtils.isEmpty(header)) {
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
            }
            AndroidNetworking.get("https://api.smsgateway.example/api/User/GetSMSBrandNames")
                    .addHeaders("Authorization", header)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getInt("ErrorCode") == 0) {
                                    JSONArray jsonArray = response.getJSONArray("Data");
                                    if (jsonArray.length() == 0) {
                                        // This literal "null" is what the share text later prints
                                        // on its BrandName line when the user has no brand.
                                        user.setBrandName("null");
                                        db.putObject("USER_MODEL", user);
                                        tvThuongHieuBrandName.setVisibility(View.GONE);
                                        btThuongHieuBrandName.setVisibility(View.VISIBLE);
                                    } else {
                                        // The text view shows one brand at a time; each pass
                                        // overwrites the one before it.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            String brand = jsonArray.getJSONObject(i).getString("BrandName");
                                            user.setBrandName(brand);
                                            db.putObject("USER_MODEL", user);
                                            btThuongHieuBrandName.setVisibility(View.GONE);
                                            tvThuongHieuBrandName.setVisibility(View.VISIBLE);
                                            tvThuongHieuBrandName.setText(brand);
                                        }
                                    }
                                    Log.d(TAG, "Brand Names + >>>" + response.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            MyUtils.controlError(context, anError);
                            finish();
                        }
                    });
        } else {
            MyUtils.showThongBao(context);
        }

    }

    /**
     * Handles both bound buttons. The share button builds one plain-text block with three POST
     * templates, whose TypeSMS values are OTP, BrandName and CANHAN, adds the brand name or config
     * id where needed, and sends it through the system share chooser. The other button opens the
     * brand-name dialog.
     */
    @OnClick({R.id.btShareInfo, R.id.btThuongHieuBrandName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btShareInfo:
                // Read at click time, so the text carries whichever key the replies have stored by
                // then, possibly still the cached one.
                String accessKey = user.getAccessKey();
                // The ~Contact.FirstName~ and ~Contact.Phone1~ markers go into the text literally,
                // for the receiver to fill in; nothing is substituted here.
                String messgae = "M\u00e2\u0303u g\u01b0\u0309i sms ng\u00e2\u0303u nhi\u00ean :\n\n" +
                        "POST URL    : \thttps://api.smsgateway.example/api/Public/SMS\n\n" +
                        "- AccessKey     : \t" + accessKey + "\n" +
                        "- Message        : \tChao ~Contact.FirstName~\n" +
                        "- Mobile            : \t~Contact.Phone1~\n" +
                        "- TypeSMS       : \tOTP\n\n\n" +
                        "-----------------------------------------------------\n" +
                        "M\u00e2\u0303u g\u01b0\u0309i sms BranName :\n\n" +
                        "POST URL    : \thttps://api.smsgateway.example/api/Public/SMS\n\n" +
                        "- AccessKey    : \t" + accessKey + "\n" +
                        "- Message       : \tChao ~Contact.FirstName~\n" +
                        "- Mobile           : \t~Contact.Phone1~\n" +
                        "- TypeSMS      : \tBrandName\n" +
                        "- BrandName  : \t" + user.getBrandName() + "\n\n\n" +
                        "-----------------------------------------------------\n" +
                        "M\u00e2\u0303u g\u01b0\u0309i sms t\u01b0\u0300 s\u00f4\u0301 ca\u0301 nh\u00e2n :\n\n" +
                        "POST URL    : \thttps://api.smsgateway.example/api/Public/SMS\n\n" +
                        "- AccessKey    : \t" + accessKey + "\n" +
                        "- Message       : \tChao ~Contact.FirstName~\n" +
                        "- Mobile           : \t~Contact.Phone1~\n" +
                        "- TypeSMS      : \tCANHAN\n" +
                        "- ConfigId        : \t" + user.getConfigId() + "\n" +
                        "-----------------------------------------------------\n";

                // ACTION_SEND with text/plain lets any app that accepts shared text receive the
                // subject and body, and createChooser shows the app picker every time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.connect_sms_to_http_post));
                intent.putExtra(Intent.EXTRA_TEXT, messgae);
                startActivity(Intent.createChooser(intent, "Th\u00f4ng tin:"));
                break;
            case R.id.btThuongHieuBrandName:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the gateway configs and looks for those whose DefaultDeviceToken.DeviceId equals this
     * device's id from MyUtils.getIMEI. Each match sets the config id on the user, saves it and
     * shows it, so if several configs match, the last one wins. With no match, the earlier config
     * id stays. Example: c1 for another device and c2 for this one stores c2.
     */
    private void getipConfig() {
        if (MyUtils.checkInternetConnection(context)) {
            if (TextUtils.isEmpty(header)) {
                header = db.getString("USER_TOKEN_TYPE") + " " + db.getString("USER_TOKEN");
            }
            AndroidNetworking.get("https://api.smsgateway.example/api/User/GetGatewayConfigList")
                    .addHeaders("Authorization", header)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getInt("ErrorCode") == 0) {
                                    // isNull is also true for a missing Data key, so a reply
                                    // without configs is skipped quietly.
                                    if (!response.isNull("Data")) {
                                        JSONArray jsonArray = response.getJSONArray("Data");
                                        String deviceID = MyUtils.getIMEI(getApplicationContext());
                                        int Length = jsonArray.length();
                                        // pick the gateway config whose default device is this phone
                                        for (int j = 0; j < Length; j++) {
                                            JSONObject item = jsonArray.getJSONObject(j);
                                            String ConfigId = item.getString("ItemId");
                                            // Every entry must carry a DefaultDeviceToken object
                                            // with a DeviceId. One entry without it throws and
                                            // closes the screen, even if an earlier entry already
                                            // matched.
                                            JSONObject jObj = item.getJSONObject("DefaultDeviceToken");
                                            // Calling toString on a String returns the same text.
                                            String deviceidjson = jObj.getString("DeviceId").toString();
                                            if (deviceidjson.equals(deviceID)) {
                                                user.setConfigId(ConfigId);
                                                db.putObject("USER_MODEL", user);
                                                tvConfigIdCaNhan.setText(ConfigId);
                                            }

                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }


                        }

                        @Override
                        public void onError(ANError anError) {
                            MyUtils.controlError(context, anError);
                            finish();

                        }
                    });

        } else {
            MyUtils.showThongBao(context);
        }

    }

    /**
     * Builds a fresh dialog from the brand-name layout on every click; only the content layout and
     * an empty title are set here.
     */
    public void showDialog() {
        dialog = new Dialog(this);
        dialog.setTitle("");
        dialog.setContentView(R.layout.custom_dialog_toast_brandname);
        dialog.show();
    }
}
