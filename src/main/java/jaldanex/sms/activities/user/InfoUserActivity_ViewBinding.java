/*
 * Links InfoUserActivity's annotated fields to the views of its inflated layout and sends the save
 * button's clicks to onViewClicked. unbind() undoes all of it. The one-argument constructor
 * searches from the activity window's decor view. Every lookup is required, so a layout missing
 * any of these ids fails at bind time instead of leaving a field null. The button view is also
 * kept in its own field, so unbind can detach its listener.
 */
package jaldanex.sms.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import jaldanex.sms.R;

public class InfoUserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private InfoUserActivity target;

  /**
   * Kept separately from target.btSaveChangeInfo so the listener can still be removed after that
   * field is set to null.
   */
  private View btSaveChangeInfoView;

  public InfoUserActivity_ViewBinding(InfoUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when an id is missing under source or the view has a different
   * type. The description string names the field in that error.
   */
  public InfoUserActivity_ViewBinding(final InfoUserActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtInPutFirstName = Utils.findRequiredViewAsType(source, R.id.txtInPutFirstName, "field 'txtInPutFirstName'", TextInputLayout.class);
    target.txtInPutLastName = Utils.findRequiredViewAsType(source, R.id.txtInPutLastName, "field 'txtInPutLastName'", TextInputLayout.class);
    target.txtInPutMobilePhone = Utils.findRequiredViewAsType(source, R.id.txtInPutMobilePhone, "field 'txtInPutMobilePhone'", TextInputLayout.class);
    target.txtInPutCompany = Utils.findRequiredViewAsType(source, R.id.txtInPutCompany, "field 'txtInPutCompany'", TextInputLayout.class);
    target.txtInPutStreet = Utils.findRequiredViewAsType(source, R.id.txtInPutStreet, "field 'txtInPutStreet'", TextInputLayout.class);
    target.txtInPutFB = Utils.findRequiredViewAsType(source, R.id.txtInPutFB, "field 'txtInPutFB'", TextInputLayout.class);
    target.txtInPutTwitter = Utils.findRequiredViewAsType(source, R.id.txtInPutTwitter, "field 'txtInPutTwitter'", TextInputLayout.class);
    target.txtInPutCity = Utils.findRequiredViewAsType(source, R.id.txtInPutCity, "field 'txtInPutCity'", TextInputLayout.class);
    target.txtInPutCountry = Utils.findRequiredViewAsType(source, R.id.txtInPutCountry, "field 'txtInPutCountry'", TextInputLayout.class);
    target.edFirstName = Utils.findRequiredViewAsType(source, R.id.edFirstName, "field 'edFirstName'", EditText.class);
    target.edLastName = Utils.findRequiredViewAsType(source, R.id.edLastName, "field 'edLastName'", EditText.class);
    target.edMobilePhone = Utils.findRequiredViewAsType(source, R.id.edMobilePhone, "field 'edMobilePhone'", EditText.class);
    target.edCompany = Utils.findRequiredViewAsType(source, R.id.edCompany, "field 'edCompany'", EditText.class);
    target.edStreet = Utils.findRequiredViewAsType(source, R.id.edStreet, "field 'edStreet'", EditText.class);
    target.edFacebook = Utils.findRequiredViewAsType(source, R.id.edFacebook, "field 'edFacebook'", EditText.class);
    target.edTwitter = Utils.findRequiredViewAsType(source, R.id.edTwitter, "field 'edTwitter'", EditText.class);
    target.edCity = Utils.findRequiredViewAsType(source, R.id.edCity, "field 'edCity'", EditText.class);
    target.edCountry = Utils.findRequiredViewAsType(source, R.id.edCountry, "field 'edCountry'", EditText.class);
    // The button is looked up once and used both as the typed field and as the click source. That
    // is why it goes through findRequiredView and castView instead of the one-step helper.
    view = Utils.findRequiredView(source, R.id.btSaveChangeInfo, "field 'btSaveChangeInfo' and method 'onViewClicked'");
    target.btSaveChangeInfo = Utils.castView(view, R.id.btSaveChangeInfo, "field 'btSaveChangeInfo'", AppCompatButton.class);
    btSaveChangeInfoView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one. A quick double tap
    // therefore reaches onViewClicked, and the update request, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InfoUserActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null so the activity no longer holds references to its views.
    target.title = null;
    target.toolbar = null;
    target.txtInPutFirstName = null;
    target.txtInPutLastName = null;
    target.txtInPutMobilePhone = null;
    target.txtInPutCompany = null;
    target.txtInPutStreet = null;
    target.txtInPutFB = null;
    target.txtInPutTwitter = null;
    target.txtInPutCity = null;
    target.txtInPutCountry = null;
    target.edFirstName = null;
    target.edLastName = null;
    target.edMobilePhone = null;
    target.edCompany = null;
    target.edStreet = null;
    target.edFacebook = null;
    target.edTwitter = null;
    target.edCity = null;
    target.edCountry = null;
    target.btSaveChangeInfo = null;

    // Removing the listener drops the view's reference to the target, which the anonymous listener
    // holds.
    btSaveChangeInfoView.setOnClickListener(null);
    btSaveChangeInfoView = null;
  }
}
