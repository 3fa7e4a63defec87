/*
 * ButterKnife binder for ConfirmNumberPhoneActivity: it assigns the toolbar, title, code EditText
 * and confirm button from the layout. unbind nulls them again and can be called only once.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class ConfirmNumberPhoneActivity_ViewBinding implements Unbinder {
  private ConfirmNumberPhoneActivity target;

  public ConfirmNumberPhoneActivity_ViewBinding(ConfirmNumberPhoneActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmNumberPhoneActivity_ViewBinding(ConfirmNumberPhoneActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
  }

  @Override
  public void unbind() {
    ConfirmNumberPhoneActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.edit1 = null;
    target.btn1 = null;
  }
}
