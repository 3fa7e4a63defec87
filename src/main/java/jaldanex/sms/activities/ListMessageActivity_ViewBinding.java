/*
 * Binds the toolbar, title and message list of ListMessageActivity by id and clears them on
 * unbind; the list is found by id recyclerView1 but stored in field rv. The views must exist in
 * the layout set before binding, and unbind works only once.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class ListMessageActivity_ViewBinding implements Unbinder {
  private ListMessageActivity target;

  public ListMessageActivity_ViewBinding(ListMessageActivity target) {
    // Using the decor view as root means the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ListMessageActivity_ViewBinding(ListMessageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListMessageActivity target = this.target;
    // A repeat unbind throws, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.rv = null;
  }
}
