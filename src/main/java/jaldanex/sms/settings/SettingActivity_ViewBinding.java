/*
 * Looks up each view that SettingActivity declares with @BindView and assigns it into the matching
 * field, then nulls them all on unbind. The one-argument constructor searches the window decor
 * view, so binding must happen after setContentView, as SettingActivity's onCreate does right
 * after setting its layout. Each lookup checks both presence and type. A layout that lacks an id,
 * or holds a different widget class there, fails here with an exception naming the field rather
 * than later at first use.
 */
package jaldanex.sms.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the whole window content as the search root, so ids anywhere in the activity layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", EditText.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", EditText.class);
    target.txt3 = Utils.findRequiredViewAsType(source, R.id.txt3, "field 'txt3'", EditText.class);
    target.txt4 = Utils.findRequiredViewAsType(source, R.id.txt4, "field 'txt4'", EditText.class);
    target.txt5 = Utils.findRequiredViewAsType(source, R.id.txt5, "field 'txt5'", EditText.class);
    target.txt6 = Utils.findRequiredViewAsType(source, R.id.txt6, "field 'txt6'", EditText.class);
    target.txt7 = Utils.findRequiredViewAsType(source, R.id.txt7, "field 'txt7'", EditText.class);
    target.txt8 = Utils.findRequiredViewAsType(source, R.id.txt8, "field 'txt8'", EditText.class);
    target.txt9 = Utils.findRequiredViewAsType(source, R.id.txt9, "field 'txt9'", EditText.class);
    target.txt10 = Utils.findRequiredViewAsType(source, R.id.txt10, "field 'txt10'", EditText.class);
    target.txt11 = Utils.findRequiredViewAsType(source, R.id.txt11, "field 'txt11'", EditText.class);
    target.txt12 = Utils.findRequiredViewAsType(source, R.id.txt12, "field 'txt12'", EditText.class);
    // The checkBox id maps to cb1, button1 to btn and spinner1 to spinner; renaming a field or an
    // id needs the matching change here and in the layout.
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'cb1'", CheckBox.class);
    target.txtSpam = Utils.findRequiredViewAsType(source, R.id.txtSpam, "field 'txtSpam'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.button1, "field 'btn'", AppCompatButton.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner'", Spinner.class);
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txtFrom, "field 'txtFrom'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.txtTo, "field 'txtTo'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references bound above are released; timePicker, db and the time values in the
    // activity are left as they are.
    target.toolbar = null;
    target.title = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.txt5 = null;
    target.txt6 = null;
    target.txt7 = null;
    target.txt8 = null;
    target.txt9 = null;
    target.txt10 = null;
    target.txt11 = null;
    target.txt12 = null;
    target.cb1 = null;
    target.txtSpam = null;
    target.btn = null;
    target.spinner = null;
    target.txtFrom = null;
    target.txtTo = null;
  }
}
