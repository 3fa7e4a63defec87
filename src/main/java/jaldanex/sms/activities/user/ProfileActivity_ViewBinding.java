/*
 * Connects a ProfileActivity's view fields to the views in a layout hierarchy and sends clicks
 * back to the activity. The constructor looks up each view by id in the source view and assigns it
 * to the matching activity field. For the four clickable views it also keeps its own reference and
 * attaches a debouncing listener that calls onViewClicked. unbind can run once after construction:
 * it clears the activity's fields, then detaches and drops the listeners.
 */
package jaldanex.sms.activities.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ProfileActivity target;

    /**
     * The binding keeps its own references to the clickable views because unbind nulls the
     * activity's fields before it detaches these listeners.
     */
    private View imAvatarView;
    private View btChangePassView;
    private View btInfoAccountView;
    private View btUpdateEmailView;

    public ProfileActivity_ViewBinding(ProfileActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set. Otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Looked up as a plain View and then cast, because the same view serves both as the field
        // and as the listener host. The description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.imAvatar, "field 'imAvatar' and method 'onViewClicked'");
        target.imAvatar = Utils.castView(view, R.id.imAvatar, "field 'imAvatar'", ImageView.class);
        imAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The avatar calls the no-argument overload. The three text buttons pass the
                // clicked view, so one handler can tell them apart by id.
                target.onViewClicked();
            }
        });
        target.tvNameUser = Utils.findRequiredViewAsType(source, R.id.tvNameUser, "field 'tvNameUser'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btChangePass, "field 'btChangePass' and method 'onViewClicked'");
        target.btChangePass = Utils.castView(view, R.id.btChangePass, "field 'btChangePass'", TextView.class);
        btChangePassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btInfoAccount, "field 'btInfoAccount' and method 'onViewClicked'");
        target.btInfoAccount = Utils.castView(view, R.id.btInfoAccount, "field 'btInfoAccount'", TextView.class);
        btInfoAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btUpdateEmail, "field 'btUpdateEmail' and method 'onViewClicked'");
        target.btUpdateEmail = Utils.castView(view, R.id.btUpdateEmail, "field 'btUpdateEmail'", TextView.class);
        btUpdateEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.imAvatar = null;
        target.tvNameUser = null;
        target.tvPhoneNumber = null;
        target.btChangePass = null;
        target.btInfoAccount = null;
        target.btUpdateEmail = null;

        // Each anonymous listener captures the final target, so clearing them drops the views'
        // hold on the activity.
        imAvatarView.setOnClickListener(null);
        imAvatarView = null;
        btChangePassView.setOnClickListener(null);
        btChangePassView = null;
        btInfoAccountView.setOnClickListener(null);
        btInfoAccountView = null;
        btUpdateEmailView.setOnClickListener(null);
        btUpdateEmailView = null;
    }
}
