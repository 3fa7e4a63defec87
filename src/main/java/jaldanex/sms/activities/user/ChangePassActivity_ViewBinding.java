/*
 * Connects ChangePassActivity's annotated fields to the views found under a root view and makes
 * the save button call onViewClicked. Every field lookup is required, so a missing view or a wrong
 * type stops binding with an exception that names the field. unbind() reverses this by clearing
 * each field and the button's listener, and it may run only once per binding.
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

public class ChangePassActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which lets a second unbind() detect that bindings were already
     * cleared.
     */
    private ChangePassActivity target;

    /**
     * Keeps the button so unbind() can remove its click listener after the target's own field has
     * been cleared.
     */
    private View view7f090065;

    public ChangePassActivity_ViewBinding(ChangePassActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run, as it
        // does before ButterKnife.bind in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.edPassCurent = Utils.findRequiredViewAsType(source, R.id.edPassCurent, "field 'edPassCurent'", TextInputEditText.class);
        target.txtPassCurent = Utils.findRequiredViewAsType(source, R.id.txtPassCurent, "field 'txtPassCurent'", TextInputLayout.class);
        target.edNewPass = Utils.findRequiredViewAsType(source, R.id.edNewPass, "field 'edNewPass'", TextInputEditText.class);
        target.txtNewPass = Utils.findRequiredViewAsType(source, R.id.txtNewPass, "field 'txtNewPass'", TextInputLayout.class);
        target.edReNewPass = Utils.findRequiredViewAsType(source, R.id.edReNewPass, "field 'edReNewPass'", TextInputEditText.class);
        target.txtReNewPass = Utils.findRequiredViewAsType(source, R.id.txtReNewPass, "field 'txtReNewPass'", TextInputLayout.class);
        // The button is looked up once and the same view is used both for the typed field and for
        // the click listener.
        view = Utils.findRequiredView(source, R.id.btSaveChangePass, "field 'btSaveChangePass' and method 'onViewClicked'");
        target.btSaveChangePass = Utils.castView(view, R.id.btSaveChangePass, "field 'btSaveChangePass'", AppCompatButton.class);
        view7f090065 = view;
        // The debouncing listener filters rapid repeat taps, so a double tap does not send two
        // password-change requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChangePassActivity target = this.target;
        // Guards against a second unbind(), which would otherwise dereference fields already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.edPassCurent = null;
        target.txtPassCurent = null;
        target.edNewPass = null;
        target.txtNewPass = null;
        target.edReNewPass = null;
        target.txtReNewPass = null;
        target.btSaveChangePass = null;

        // Removing the listener drops the anonymous listener's reference to the activity along
        // with the view.
        view7f090065.setOnClickListener(null);
        view7f090065 = null;
    }
}
