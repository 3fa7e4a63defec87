/*
 * Binds AvoidSpamActivity's toolbar, title and web view by id into its fields, and nulls them
 * again on unbind. The one-argument constructor searches the window decor view, so it must run
 * after the content view is set. A missing or mistyped view fails at bind time with an exception
 * naming the field.
 */
package jaldanex.sms.settings;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class AvoidSpamActivity_ViewBinding implements Unbinder {
  private AvoidSpamActivity target;

  public AvoidSpamActivity_ViewBinding(AvoidSpamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AvoidSpamActivity_ViewBinding(AvoidSpamActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.webView, "field 'wv'", WebView.class);
  }

  @Override
  public void unbind() {
    AvoidSpamActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws rather than
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.wv = null;
  }
}
