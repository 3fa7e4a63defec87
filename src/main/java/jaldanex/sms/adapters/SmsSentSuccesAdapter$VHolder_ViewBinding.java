/*
 * Binds the five views of a sent-SMS history row into the fields of SmsSentSuccesAdapter.VHolder
 * and clears them again on unbind. The constructor runs when the holder calls ButterKnife.bind.
 * Each binding may be unbound only once, because a second unbind finds the target already null and
 * throws.
 */
package jaldanex.sms.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class SmsSentSuccesAdapter$VHolder_ViewBinding implements Unbinder {
  private SmsSentSuccesAdapter.VHolder target;

  public SmsSentSuccesAdapter$VHolder_ViewBinding(SmsSentSuccesAdapter.VHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or holds a
    // view of a different type, so a layout change fails at bind time rather than later.
    target.tvNumberSms = Utils.findRequiredViewAsType(source, R.id.tvNumberSms, "field 'tvNumberSms'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linearRoot, "field 'linearRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SmsSentSuccesAdapter.VHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumberSms = null;
    target.tvDate = null;
    target.tvMessage = null;
    target.img1 = null;
    target.linearRoot = null;
  }
}
