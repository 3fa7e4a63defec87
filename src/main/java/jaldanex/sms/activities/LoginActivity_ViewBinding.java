/*
 * Connects LoginActivity's annotated fields to views in its layout and sends clicks on the two
 * text links to onViewClicked. The constructor finds each view by id, stores it on the activity
 * and keeps the clickable ones. unbind uses those kept references to remove the listeners and
 * clear the fields.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import jaldanex.sms.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Kept with view7f0901bf so unbind can remove the click listeners it installed.
   */
  private View view7f0901ba;

  private View view7f0901bf;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or has the wrong type, so these views
    // must exist in the login layout.
    target.txtInPutLayoutEmail = Utils.findRequiredViewAsType(source, R.id.txtInPutLayoutEmail, "field 'txtInPutLayoutEmail'", TextInputLayout.class);
    target.txtInPutLayoutPass = Utils.findRequiredViewAsType(source, R.id.txtInPutLayoutPass, "field 'txtInPutLayoutPass'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDangki, "field 'tvDangki' and method 'onViewClicked'");
    target.tvDangki = Utils.castView(view, R.id.tvDangki, "field 'tvDangki'", TextView.class);
    view7f0901ba = view;
    // The debouncing listener filters rapid repeated taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPass, "field 'tvForgotPass' and method 'onViewClicked'");
    target.tvForgotPass = Utils.castView(view, R.id.tvForgotPass, "field 'tvForgotPass'", TextView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInPutLayoutEmail = null;
    target.txtInPutLayoutPass = null;
    target.tvDangki = null;
    target.tvForgotPass = null;

    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
  }
}
