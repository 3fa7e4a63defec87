/*
 * Connects InPutCodeGetPassActivity's five annotated fields to views in a layout and sends
 * confirm-button clicks to its onViewClicked. The one-argument constructor searches the window's
 * decor view, the other any given root. Each lookup throws when the id is missing or its view has
 * another type, naming the field in the message. unbind clears the fields and the listener and may
 * run only once.
 */
package jaldanex.sms.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import jaldanex.sms.R;

public class InPutCodeGetPassActivity_ViewBinding implements Unbinder {
  private InPutCodeGetPassActivity target;

  /**
   * Holds the confirm button so unbind can remove its listener.
   */
  private View view7f09006b;

  public InPutCodeGetPassActivity_ViewBinding(InPutCodeGetPassActivity target) {
    // The decor view is the window's root, so every id in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public InPutCodeGetPassActivity_ViewBinding(final InPutCodeGetPassActivity target,
      View source) {
    this.target = target;

    View view;
    // Bound as a TextView, so the layout may use any TextView subclass for this id.
    target.edEmailCode = Utils.findRequiredViewAsType(source, R.id.edEmailCode, "field 'edEmailCode'", TextView.class);
    target.txtEmailCode = Utils.findRequiredViewAsType(source, R.id.txtEmailCode, "field 'txtEmailCode'", TextInputLayout.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txtCode, "field 'txtCode'", TextInputLayout.class);
    // The view is found first and cast separately, so a failure message can name both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.btXacNhanCode, "field 'btXacNhanCode' and method 'onViewClicked'");
    target.btXacNhanCode = Utils.castView(view, R.id.btXacNhanCode, "field 'btXacNhanCode'", AppCompatButton.class);
    view7f09006b = view;
    // The debouncing listener ignores rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InPutCodeGetPassActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edEmailCode = null;
    target.txtEmailCode = null;
    target.edCode = null;
    target.txtCode = null;
    target.btXacNhanCode = null;

    // Detaching the listener stops later clicks from calling into an activity whose fields are now
    // null.
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
  }
}
