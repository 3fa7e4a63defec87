/*
 * Binds PaymentsActivity's views the way ButterKnife expects. The constructors look up the
 * toolbar, title and WebView by id under a root view and assign them to the activity's fields, and
 * unbind clears them again.
 */
package jaldanex.sms.payments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class PaymentsActivity_ViewBinding implements Unbinder {
  private PaymentsActivity target;

  public PaymentsActivity_ViewBinding(PaymentsActivity target) {
    // With no root given, the activity's window decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentsActivity_ViewBinding(PaymentsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.wvSocial = Utils.findRequiredViewAsType(source, R.id.webView, "field 'wvSocial'", WebView.class);
  }

  @Override
  public void unbind() {
    PaymentsActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.wvSocial = null;
  }
}
