/*
 * Connects ForgotPasswordActivity's annotated fields to views in a layout and sends button clicks
 * to its onViewClicked. The one-argument constructor searches the window's decor view; the other
 * takes any root view. Each required lookup throws when the id is missing or has the wrong type,
 * naming the field. unbind reverses everything exactly once.
 */
package jaldanex.sms.activities.user;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import jaldanex.sms.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View view7f090067;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.edEmailForgot = Utils.findRequiredViewAsType(source, R.id.edEmailForgot, "field 'edEmailForgot'", EditText.class);
    target.txtEmailForgot = Utils.findRequiredViewAsType(source, R.id.txtEmailForgot, "field 'txtEmailForgot'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.btSentmail, "field 'btSentmail' and method 'onViewClicked'");
    target.btSentmail = Utils.castView(view, R.id.btSentmail, "field 'btSentmail'", AppCompatButton.class);
    view7f090067 = view;
    // A debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind throws here, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edEmailForgot = null;
    target.txtEmailForgot = null;
    target.btSentmail = null;

    view7f090067.setOnClickListener(null);
    view7f090067 = null;
  }
}
