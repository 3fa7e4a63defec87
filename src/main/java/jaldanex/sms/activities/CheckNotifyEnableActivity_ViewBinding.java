/*
 * ButterKnife binder for CheckNotifyEnableActivity: it fills the toolbar, title TextView and
 * button fields from the layout. unbind clears them and can run only once.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class CheckNotifyEnableActivity_ViewBinding implements Unbinder {
  private CheckNotifyEnableActivity target;

  public CheckNotifyEnableActivity_ViewBinding(CheckNotifyEnableActivity target) {
    // Looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CheckNotifyEnableActivity_ViewBinding(CheckNotifyEnableActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
  }

  @Override
  public void unbind() {
    CheckNotifyEnableActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.btn1 = null;
  }
}
