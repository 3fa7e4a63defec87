/*
 * Connects SignupActivity's annotated fields and click handler to the views of its layout. The
 * constructor finds each id under the root view, casts the view and stores it in the activity. It
 * gives the sign-up button and the login link debounced listeners that both call onViewClicked.
 * unbind undoes this once by nulling every field and removing the two listeners; a second call
 * throws.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import jaldanex.sms.R;

public class SignupActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private SignupActivity target;

  /**
   * Kept so unbind can remove the listener from this view after the activity's own field has been
   * set to null.
   */
  private View viewBtnSignUp;

  private View viewTvGoToLogin;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is another type; the
    // description string names the field in that error.
    target.edfirstName = Utils.findRequiredViewAsType(source, R.id.edfirstName, "field 'edfirstName'", EditText.class);
    target.edlastName = Utils.findRequiredViewAsType(source, R.id.edlastName, "field 'edlastName'", EditText.class);
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edPhoneNumber, "field 'edPhoneNumber'", EditText.class);
    target.edReEnterPassword = Utils.findRequiredViewAsType(source, R.id.edReEnterPassword, "field 'edReEnterPassword'", EditText.class);
    // Found once as a plain View so the same object can be cast into the field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.btnSignUp, "field 'btnSignUp' and method 'onViewClicked'");
    target.btnSignUp = Utils.castView(view, R.id.btnSignUp, "field 'btnSignUp'", AppCompatButton.class);
    viewBtnSignUp = view;
    // A debouncing listener ignores further clicks that arrive right after one is handled, so a
    // double tap does not call DangKi twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.edEmail, "field 'edEmail'", EditText.class);
    target.emailLoginForm = Utils.findRequiredViewAsType(source, R.id.email_login_form, "field 'emailLoginForm'", LinearLayout.class);
    target.loginForm = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'loginForm'", ScrollView.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", EditText.class);
    target.txtReEnterPassword = Utils.findRequiredViewAsType(source, R.id.txtReEnterPassword, "field 'txtReEnterPassword'", TextInputLayout.class);
    target.txtfirstName = Utils.findRequiredViewAsType(source, R.id.txtfirstName, "field 'txtfirstName'", TextInputLayout.class);
    target.txtlastName = Utils.findRequiredViewAsType(source, R.id.txtlastName, "field 'txtlastName'", TextInputLayout.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumber, "field 'txtPhoneNumber'", TextInputLayout.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", TextInputLayout.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", TextInputLayout.class);
    // The login link follows the same steps as the button: one lookup, a cast into the field, and
    // a kept reference for unbind.
    view = Utils.findRequiredView(source, R.id.tvGoToLogin, "field 'tvGoToLogin' and method 'onViewClicked'");
    target.tvGoToLogin = Utils.castView(view, R.id.tvGoToLogin, "field 'tvGoToLogin'", TextView.class);
    viewTvGoToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    // Guards the single use: target is cleared next, so a repeat call fails here and does not
    // touch the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edfirstName = null;
    target.edlastName = null;
    target.edPhoneNumber = null;
    target.edReEnterPassword = null;
    target.btnSignUp = null;
    target.edEmail = null;
    target.emailLoginForm = null;
    target.loginForm = null;
    target.edPassword = null;
    target.txtReEnterPassword = null;
    target.txtfirstName = null;
    target.txtlastName = null;
    target.txtPhoneNumber = null;
    target.txtEmail = null;
    target.txtPassword = null;
    target.tvGoToLogin = null;

    // The listeners are removed through the kept views, because the activity's fields were set to
    // null above.
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewTvGoToLogin.setOnClickListener(null);
    viewTvGoToLogin = null;
  }
}
