/*
 * Binds the toolbar, title, number input, submit button and progress bar of
 * InputNumberPhoneActivity by id, and clears them on unbind. No view gets a click binding, so
 * unbind only sets the fields to null. Binding needs the content view set first, and unbind works
 * only once.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class InputNumberPhoneActivity_ViewBinding implements Unbinder {
  private InputNumberPhoneActivity target;

  public InputNumberPhoneActivity_ViewBinding(InputNumberPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputNumberPhoneActivity_ViewBinding(InputNumberPhoneActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or the view's type differs; the quoted text names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'mProgressView'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    InputNumberPhoneActivity target = this.target;
    // A second unbind throws because target is set to null next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.edit1 = null;
    target.btn1 = null;
    target.mProgressView = null;
  }
}
