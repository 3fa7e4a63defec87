/*
 * Connects an UpdateEmailActivity's view fields to the views in its layout and routes the save
 * button's clicks to onViewClicked through a debouncing listener. The constructor fills the five
 * fields by id. unbind, allowed once, clears them, then detaches and drops the listener.
 */
package jaldanex.sms.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import jaldanex.sms.R;

public class UpdateEmailActivity_ViewBinding implements Unbinder {
    private UpdateEmailActivity target;

    /**
     * Kept separately because unbind nulls the activity's button field before it removes the
     * listener.
     */
    private View btSaveChangePassView;

    public UpdateEmailActivity_ViewBinding(UpdateEmailActivity target) {
        // Searches the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UpdateEmailActivity_ViewBinding(final UpdateEmailActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.edEmailUpdate = Utils.findRequiredViewAsType(source, R.id.edEmailUpdate, "field 'edEmailUpdate'", EditText.class);
        target.txtUpdateEmail = Utils.findRequiredViewAsType(source, R.id.txtUpdateEmail, "field 'txtUpdateEmail'", TextInputLayout.class);
        // A missing id makes this lookup throw, and the description string names the field and the
        // method for that message.
        view = Utils.findRequiredView(source, R.id.btSaveChangePass, "field 'btSaveChangePass' and method 'onViewClicked'");
        target.btSaveChangePass = Utils.castView(view, R.id.btSaveChangePass, "field 'btSaveChangePass'", AppCompatButton.class);
        btSaveChangePassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Clicks that arrive too close together are dropped by the debouncing base class,
                // so a double tap cannot send two update requests.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateEmailActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.edEmailUpdate = null;
        target.txtUpdateEmail = null;
        target.btSaveChangePass = null;

        // The listener captures the activity, so clearing it releases that reference from the
        // button.
        btSaveChangePassView.setOnClickListener(null);
        btSaveChangePassView = null;
    }
}
