/*
 * Copies five views of ContactsActivity from a layout into the activity's fields, and later clears
 * them. The one-argument constructor looks the views up under the window's decor view and hands
 * off to the two-argument constructor, which does the binding. unbind releases the fields and may
 * run only once per binding object.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  /**
   * Binding to the decor view means the activity's content view must already be set, or the
   * required lookups below fail.
   */
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
    this.target = target;

    // Each lookup throws if no view with that id exists or its type differs; the quoted text names
    // the field in the error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'rv'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first, so a second unbind call hits the null
    // check and throws instead of clearing twice.
    ContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to views that are no longer used.
    target.toolbar = null;
    target.title = null;
    target.rv = null;
    target.swipeLayout = null;
    target.progressBar = null;
  }
}
