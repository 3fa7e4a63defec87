/*
 * Decides at launch whether the app can proceed, then hands the user to the login screen or
 * straight to MainActivity. onCreate first looks for either package in arrPackage; if one is
 * installed, the user is asked to remove it and this activity closes. Otherwise beginRun checks
 * connectivity, and requestPermission loops with onRequestPermissionsResult until SEND_SMS is
 * granted. After that, either signIn replays the email and password saved in TinyDB or
 * LoginActivity is opened. signIn writes the token and login flags back into the same TinyDB keys
 * that LoginActivity fills.
 */
package jaldanex.sms.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import jaldanex.sms.R;
import jaldanex.sms.api.Api;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.utils.CryptLib;
import jaldanex.sms.utils.MyUtils;

public class LoadingActivity extends AppCompatActivity {
    /**
     * Holds this activity so the anonymous dialog and network callbacks below can build dialogs
     * and intents from it.
     */
    private Context context = this;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private TinyDB db;

    /**
     * Parallel to arrAppName: index i here names the app shown as arrAppName[i], so both arrays
     * must keep the same length and order.
     */
    private String[] arrPackage = {"jaldanex.infusms",
            "jaldanex.smstudong"};

    private String[] arrAppName = {"InfuSms",
            "SmsTuDong"};

    /**
     * Indices into arrPackage of the packages found installed, filled once in onCreate.
     */
    ArrayList<Integer> pos = new ArrayList<>();
    /**
     * Every permission here must be granted before start-up continues past requestPermission.
     */
    String[] arrPermissions = new String[]{
            Manifest.permission.SEND_SMS
    };
    /**
     * Set on successful sign-in to token type, a space and the token, e.g. "Bearer" and "abc" give
     * "Bearer abc".
     */
    private String header = "";

    private void test() {
        try {
            CryptLib ob = new CryptLib();
            String key = CryptLib.SHA256("myPassword", 32);
            String iv = CryptLib.generateRandomIV(16);
            String encrypted = ob.encrypt("Test encrypt Sample 2017", key, iv);
            MyUtils.log("encrypted text=" + encrypted);
            String decripted = ob.decrypt(encrypted, key, iv);
            MyUtils.log("decrypted text=" + decripted);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        db = new TinyDB(this);
        // Collects every installed package index; if any is found, normal start-up is skipped
        // entirely in favour of the removal prompt.
        for (int i = 0; i < arrPackage.length; i++) {
            boolean flag = MyUtils.isAppInstalled(this, arrPackage[i]);
            if (flag)
                pos.add(i);
        }
        if (pos.size() > 0) {
            checkPackageExist(pos);
        } else {
            beginRun();
        }
    }

    private void beginRun() {
        // Without a connection the only way out is the OK button, which closes the activity, so
        // there is no retry from here.
        if (MyUtils.checkInternetConnection(this)) {
            requestPermission();
        } else {
            new MaterialDialog.Builder(context)
                    .title(R.string.check_internet_app1)
                    .content(R.string.check_internet_app2)
                    .positiveText(R.string.ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * Only the first installed package in the list is reported, even if both are present. Both
     * buttons finish this activity, so the app has to be relaunched after the uninstall screen
     * returns.
     */
    private void checkPackageExist(ArrayList<Integer> listPackageExist) {
        int index = listPackageExist.get(0);

        MyUtils.isAppInstalled(this, arrPackage[index]);
        final String message = getString(R.string.package_exist_notify, arrAppName[index]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        // Not cancelable, so back or an outside tap cannot dismiss the prompt without picking a
        // button.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.argree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_DELETE identifies the app to remove by a "package:" URI built from the
                // same index used for the message.
                Uri packageUri = Uri.parse("package:" + arrPackage[index]);
                Intent uninstallIntent =
                        new Intent(Intent.ACTION_DELETE, packageUri);
                startActivity(uninstallIntent);
                finish();
            }
        });
        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Stops at the first denied permission and returns false; with every entry granted, or an
     * empty array, it returns true.
     */
    private boolean checkPermission() {
        boolean flag = true;
        for (int i = 0; i < arrPermissions.length; i++) {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), arrPermissions[i]);
            if (result == PackageManager.PERMISSION_DENIED ) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Either shows the explanation dialog and asks for the permissions, or, when all are granted,
     * continues to sign-in or login. It is re-entered from onRequestPermissionsResult, so a
     * refusal brings the explanation back until the user grants the permission or leaves.
     */
    private void requestPermission() {
        if (!checkPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final SpannableString s = new SpannableString(getString(R.string.permission_explan));
                Linkify.addLinks(s, Linkify.ALL);
                // The explanation text has its links turned into spans by Linkify, which only
                // become tappable once the movement method is set after show().
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(s);
                builder.setPositiveButton(context.getString(R.string.understand), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestPermissions(arrPermissions, PERMISSION_REQUEST_CODE);
                    }
                });
                // Cancelling the explanation still triggers the system request, so dismissing it
                // does not skip the permission step.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        requestPermissions(arrPermissions, PERMISSION_REQUEST_CODE);
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance()); // Make the textview clickable. Must be called after show()
            }
        } else {
            // A stored login is replayed through signIn instead of showing the form; without the
            // IS_LOGINED flag the user goes to LoginActivity and this activity closes.
            if (db.getBoolean("IS_LOGINED")) {
                String email = db.getString("USER_EMAIL");
                String password = db.getString("USER_PASSWORD");
                signIn(this, email, password);
            } else {
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);
                finish();
            }
            // Permission has already been granted
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                requestPermission();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Exchanges the stored email and password for a token, saves them with the login flag, and
     * switches to MainActivity. Empty credentials close the activity without any request.
     */
    public void signIn(Activity context, String email, String password) {
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            if (context != null)
                context.finish();
            return;
        }
        if (db == null)
            db = new TinyDB(context);
        if (MyUtils.checkInternetConnection(context)) {
            // Sends the credentials as form fields with grant_type set to password; the reply is
            // handled asynchronously in the listener.
            AndroidNetworking.post("https://api.sms-vendor.example/api/authtoken")
                    .addBodyParameter("username", email)
                    .addBodyParameter("password", password)
                    .addBodyParameter("grant_type", "password")
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject responseLogin) {
                            if (responseLogin != null) {
                                // A reply counts as success only if access_token is present and
                                // not JSON null; a null response object leaves the activity open
                                // with nothing else done.
                                if (responseLogin.has("access_token") && !responseLogin.isNull("access_token")) {
                                    try {
                                        String accessToken = responseLogin.getString("access_token");
                                        db.putString("USER_TOKEN", accessToken);
                                        // getString throws JSONException when token_type is
                                        // absent; the catch only prints it, so USER_TOKEN stays
                                        // written while the flags and navigation below are
                                        // skipped.
                                        String tokenType = responseLogin.getString("token_type");
                                        if (!tokenType.isEmpty())
                                            db.putString("USER_TOKEN_TYPE", tokenType);
                                        header = tokenType + " " + accessToken;
                                        db.putBoolean("IS_LOGINED", true);
                                        db.putString("USER_EMAIL", email);
                                        db.putString("USER_PASSWORD", password);
                                        // If a MainActivity is already running, the broadcast asks
                                        // it to finish before a fresh one is started.
                                        if (MainActivity.isExist && context != null) {
                                            context.sendBroadcast(new Intent("ACTION_FINISH_MAIN_ACTIVITY"));
                                        }
                                        Intent i = new Intent(context, MainActivity.class);
                                        if (context != null)
                                            context.startActivity(i);
                                        if (context != null)
                                            context.finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (context != null)
                                        context.finish();
                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            boolean isLogoutUser = false;
                            // The error body is parsed as JSON; an "error" field equal to
                            // Api.MAT_KHAU_KHONG_DUNG marks the stored login as one to redo
                            // through the form.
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
                                // A new LoginActivity is started only if none is alive, according
                                // to its static isExist flag; otherwise this activity stays open.
                                if (!LoginActivity.isExist) {
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                    if (context != null)
                                        context.finish();
                                }
                            } else {
                                // Any other failure, including an unreadable error body, just
                                // closes this activity.
                                String errContent = error.getErrorBody();
                                if (context != null)
                                    context.finish();
                            }
                        }
                    });

        } else {
            // With no connection, control passes to MyUtils.showThongBao and the activity is not
            // finished here.
            MyUtils.showThongBao(context);
        }
    }

    private void checkAppSmsDefault() {
        final String myPackageName = getPackageName();
        if (!MyUtils.getSMSAppPackageName(this).equals(myPackageName)) {
            showDialogChoosePackageSMS();
        } else {
            beginRun();
        }
    }

    private void showDialogChoosePackageSMS() {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,
                getPackageName());
        startActivityForResult(intent, 20);
    }

    /**
     * Resumes start-up with beginRun only for request code 20 returning RESULT_OK; any result
     * other than OK closes the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                beginRun();
            }
        } else {
            finish();
        }
    }
}
