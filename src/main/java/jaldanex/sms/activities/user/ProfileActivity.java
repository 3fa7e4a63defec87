/*
 * Shows the cached user's avatar, full name and phone number. It opens the account-info, email and
 * password screens, and lets the user pick a new avatar from the gallery or camera. onCreate loads
 * the view from the "USER_MODEL" object in TinyDB and registers a receiver. When InfoUserActivity
 * broadcasts ACTION_REFRESH_PROFILE_ACTIVITY after a save, the receiver reloads the same cached
 * model, so the edits appear without reopening this screen. A picked image is only displayed; this
 * class neither stores nor uploads it.
 */
package jaldanex.sms.activities.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import jaldanex.sms.R;
import jaldanex.sms.db.TinyDB;
import jaldanex.sms.models.UserModel;
import jaldanex.sms.utils.CircleTransform;

public class ProfileActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imAvatar)
    ImageView imAvatar;
    @BindView(R.id.tvNameUser)
    TextView tvNameUser;
    @BindView(R.id.btInfoAccount)
    TextView btInfoAccount;
    @BindView(R.id.btUpdateEmail)
    TextView btUpdateEmail;
    @BindView(R.id.btChangePass)
    TextView btChangePass;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    private Button btnLogout;
    private TinyDB db;
    private String header = "";
    /**
     * The gallery and camera requests share this request code, so onActivityResult tells them
     * apart by whether the result carries a uri.
     */
    private static final int PICK_IMAGE = 100;
    // Dialog
    private Dialog dialog;
    TextView tvPickImage;
    TextView tvPickGallery;
    TextView tvCancel;
    private static final int PICK_GALLERY = 100;
    BroadcastReceiver receiver;
    /**
     * InfoUserActivity broadcasts this action after a successful save, and register() listens for
     * it.
     */
    public static final String ACTION_REFRESH_PROFILE_ACTIVITY = "ACTION_REFRESH_PROFILE_ACTIVITY";

    // Out
    Uri imageUri;
    /**
     * Replaced in loadInfoUser by the avatar_size_small dimension in pixels, which Glide uses as
     * both width and height.
     */
    private  int size = 200;
    int flag = 0;

    private UserModel user;
    private String TAG =  "ProfileActivity";
    /**
     * Refers to the activity itself. It serves as the Context for the status colour, TinyDB and
     * Glide.
     */
    private  Activity context = this;


    /**
     * On API 21 and above, the system-bar flag must be set and translucency cleared for
     * setStatusBarColor to take effect. On older versions the status bar is left unchanged.
     */
    private void setStatusColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(context,R.color.bg_color_1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusColor();
        setContentView(R.layout.activity_profile);
        // Must follow setContentView, because the views to bind exist only once the layout is
        // inflated.
        ButterKnife.bind(this);

        db = new TinyDB(this);
        header = db.getString("USER_TOKEN_TYPE")+ " " +  db.getString("USER_TOKEN");

        // ToolBar
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // End

        loadInfoUser();
        // Registered after the first load and kept until onDestroy. A save made while this screen
        // sits in the back stack therefore still refreshes it.
        register();
    }

    /**
     * One handler serves three rows. Each row starts its screen and leaves this one on the stack,
     * which keeps the receiver alive for InfoUserActivity's broadcast.
     */
    @OnClick({R.id.btInfoAccount, R.id.btUpdateEmail, R.id.btChangePass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btInfoAccount:
                Intent intent = new Intent(this,InfoUserActivity.class);
                startActivity(intent);
                break;
            case R.id.btUpdateEmail:
                Intent intent1 = new Intent(this,UpdateEmailActivity.class);
                startActivity(intent1);
                break;
            case R.id.btChangePass:
                Intent intent2 = new Intent(this,ChangePassActivity.class);
                startActivity(intent2);
                break;
        }
    }

    @OnClick(R.id.imAvatar)
    public void onViewClicked() {
        showDialog();
    }

    /**
     * Dialog
     */
    public void showDialog(){
        // A new Dialog is built on every avatar tap. The field always points at the newest one,
        // and that is the one Cancel dismisses.
        dialog = new Dialog(this);
        dialog.setTitle("");
        dialog.setContentView(R.layout.custom_dialog);
        dialog.show();

        tvPickImage = dialog.findViewById(R.id.tvcamera);
        tvPickGallery = dialog.findViewById(R.id.tvgallery);
        tvCancel = dialog.findViewById(R.id.tvcancel);
        // Must run after the lookups above so the three option views are not null when listeners
        // are attached.
        onClickDialog();
    }

    private void onClickDialog() {
        tvPickGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent open_Gallery = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(open_Gallery,PICK_IMAGE);
            }
        });

        tvPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent open_Camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(open_Camera,PICK_IMAGE);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case PICK_IMAGE:
                // The result is read only on RESULT_OK, so cancelling either picker leaves the
                // current avatar as it is.
                if(resultCode == RESULT_OK){
                    Uri uri = data.getData();
                    // The camera hands back no uri, only a thumbnail in the "data" extra.
                    if (uri != null) imAvatar.setImageURI(uri);
                    else imAvatar.setImageBitmap((Bitmap) data.getExtras().get("data"));
                }
                break;
            case 1:
                if(resultCode == RESULT_OK){
                    Uri uri = data.getData();
                    imAvatar.setImageURI(uri);
                }
                break;
        }
    }


    /**
     * Register && UnRegister
     */
    private void register() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ACTION_REFRESH_PROFILE_ACTIVITY)) {
                    loadInfoUser();
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(ACTION_REFRESH_PROFILE_ACTIVITY));
    }

    @Override
    protected void onDestroy() {
        // Pairs with register() in onCreate. After this the receiver gets no more broadcasts.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void loadInfoUser() {
        // The model is read from TinyDB again on every call, so a refresh broadcast shows whatever
        // InfoUserActivity has just stored.
        db = new TinyDB(context);
        size = getResources().getDimensionPixelSize(R.dimen.avatar_size_small);
        user = (UserModel) db.getObject("USER_MODEL", UserModel.class);

        // With no cached user, every view keeps its layout default.
        if (user==null) return;

        try {
            Log.d(TAG,"AVATAR"+ user.getAvatar());

            // Glide runs only for a non-empty avatar value. For example, a 96 px dimension
            // requests a 96×96 image, cropped to a circle, with the logo shown while loading and
            // on failure.
            if (!TextUtils.isEmpty(user.getAvatar())) {
                Glide.with(context)
                        .load(user.getAvatar())
                        .override(size, size)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.logo).error(R.drawable.logo).into(imAvatar);
            }

            // Plain string concatenation turns a null name part into the text "null". A first name
            // "Kim" with no last name shows as "Kim null".
            tvNameUser.setText(user.getFirstName()+" "+user.getLastName());
            tvPhoneNumber.setText(user.getMobilePhone());

        } catch (Exception e) {
            // The exception is only printed, and any view update after the failing call is
            // skipped.
            e.printStackTrace();
        }
    }


}
