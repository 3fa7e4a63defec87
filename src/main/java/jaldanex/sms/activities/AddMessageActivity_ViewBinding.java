/*
 * ButterKnife binder for AddMessageActivity: it looks up the toolbar, two EditTexts and two
 * buttons by id and stores them in the activity's fields. unbind nulls those fields again and can
 * run only once.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class AddMessageActivity_ViewBinding implements Unbinder {
  private AddMessageActivity target;

  public AddMessageActivity_ViewBinding(AddMessageActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AddMessageActivity_ViewBinding(AddMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'edit1'", EditText.class);
    target.edit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'edit2'", EditText.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", AppCompatButton.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    AddMessageActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edit1 = null;
    target.edit2 = null;
    target.btn1 = null;
    target.btn2 = null;
  }
}
