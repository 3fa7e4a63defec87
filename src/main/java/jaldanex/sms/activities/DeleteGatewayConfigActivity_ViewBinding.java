/*
 * Binds the delete screen's views into DeleteGatewayConfigActivity and wires the confirm button to
 * onViewClicked. The constructor keeps the button view so that unbind can detach its listener.
 * unbind clears every bound field and throws if it is called a second time.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class DeleteGatewayConfigActivity_ViewBinding implements Unbinder {
  private DeleteGatewayConfigActivity target;

  /**
   * Kept separately from target.btnTienHanhXoa so unbind can still reach the button after the
   * target reference is cleared.
   */
  private View btnTienHanhXoaView;

  public DeleteGatewayConfigActivity_ViewBinding(DeleteGatewayConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteGatewayConfigActivity_ViewBinding(final DeleteGatewayConfigActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edDongY = Utils.findRequiredViewAsType(source, R.id.edDongY, "field 'edDongY'", EditText.class);
    // Looked up as a plain View first because both the field and the click handler need it;
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.btnTienHanhXoa, "field 'btnTienHanhXoa' and method 'onViewClicked'");
    target.btnTienHanhXoa = Utils.castView(view, R.id.btnTienHanhXoa, "field 'btnTienHanhXoa'", AppCompatButton.class);
    btnTienHanhXoaView = view;
    // The debouncing listener keeps a burst of rapid taps from calling onViewClicked more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor parameter, so clicks reach the activity that was bound even
        // though this.target can be cleared later.
        target.onViewClicked();
      }
    });
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'loginProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DeleteGatewayConfigActivity target = this.target;
    // Clearing this.target before the fields makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.toolbar = null;
    target.edDongY = null;
    target.btnTienHanhXoa = null;
    target.loginProgress = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous listener.
    btnTienHanhXoaView.setOnClickListener(null);
    btnTienHanhXoaView = null;
  }
}
