/*
 * Copies five views of HistoryMessageActivity from a layout into its fields, and later clears
 * them. The one-argument constructor looks the views up under the window's decor view and hands
 * off to the two-argument constructor. unbind nulls the fields and may be called only once.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class HistoryMessageActivity_ViewBinding implements Unbinder {
  private HistoryMessageActivity target;

  public HistoryMessageActivity_ViewBinding(HistoryMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryMessageActivity_ViewBinding(HistoryMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if no view has that id or its type differs; the quoted text names the
    // field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'rv'", RecyclerView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields are nulled, so a repeated unbind throws at the
    // check below.
    HistoryMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields nulled the activity no longer holds its views, which matters for any code
    // that checks a field for null.
    target.toolbar = null;
    target.title = null;
    target.rv = null;
    target.txt1 = null;
    target.progressBar = null;
  }
}
