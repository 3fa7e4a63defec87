/*
 * Connects ChangePassForgotActivity's annotated fields to views under a root view and makes the
 * save button call onViewClicked through a debouncing listener. Each lookup is required, so a
 * missing view or a wrong type stops binding with an exception that names the field. unbind()
 * clears every field and the button's listener, and it may run only once per binding.
 */
package jaldanex.sms.activities.user;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jaldanex.sms.R;

public class ChangePassForgotActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), so a repeated unbind() is detected and rejected.
     */
    private ChangePassForgotActivity target;

    /**
     * Keeps the button so its click listener can be removed in unbind().
     */
    private View view7f090066;

    public ChangePassForgotActivity_ViewBinding(ChangePassForgotActivity target) {
        // Binds against the window's decor view, which requires setContentView to have run first.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup stands on its own, so title and toolbar being bound after the button has no
     * effect on the result.
     */
    public ChangePassForgotActivity_ViewBinding(final ChangePassForgotActivity target, View source) {
        this.target = target;

        View view;
        target.edEmailChangePass = Utils.findRequiredViewAsType(source, R.id.edEmailChangePass, "field 'edEmailChangePass'", TextView.class);
        target.txtEmailChangePass = Utils.findRequiredViewAsType(source, R.id.txtEmailChangePass, "field 'txtEmailChangePass'", TextInputLayout.class);
        target.edNewPassF = Utils.findRequiredViewAsType(source, R.id.edNewPassF, "field 'edNewPassF'", TextInputEditText.class);
        target.txtNewPassF = Utils.findRequiredViewAsType(source, R.id.txtNewPassF, "field 'txtNewPassF'", TextInputLayout.class);
        // One lookup serves both the typed field and the click listener.
        view = Utils.findRequiredView(source, R.id.btSaveChangePassF, "field 'btSaveChangePassF' and method 'onViewClicked'");
        target.btSaveChangePassF = Utils.castView(view, R.id.btSaveChangePassF, "field 'btSaveChangePassF'", AppCompatButton.class);
        view7f090066 = view;
        // Debouncing keeps a quick double tap from sending the reset request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ChangePassForgotActivity target = this.target;
        // Fails fast on a second unbind() instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edEmailChangePass = null;
        target.txtEmailChangePass = null;
        target.edNewPassF = null;
        target.txtNewPassF = null;
        target.btSaveChangePassF = null;
        target.title = null;
        target.toolbar = null;

        // Clearing the listener releases the anonymous listener's reference to the activity held
        // by the button.
        view7f090066.setOnClickListener(null);
        view7f090066 = null;
    }
}
