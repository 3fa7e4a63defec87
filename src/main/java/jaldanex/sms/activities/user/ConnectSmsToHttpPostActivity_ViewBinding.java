/*
 * Connects ConnectSmsToHttpPostActivity to its layout. The constructor finds each annotated view
 * by id under a source view, casts it to the field's type and stores it on the activity. It then
 * routes clicks on the share and brand-name buttons to onViewClicked. unbind reverses this by
 * clearing every field and both listeners, and it can run only once per binding.
 */
package jaldanex.sms.activities.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jaldanex.sms.R;

/**
 * Keeps the target and the two clickable views so that unbind can detach their listeners later.
 */
public class ConnectSmsToHttpPostActivity_ViewBinding implements Unbinder {
  private ConnectSmsToHttpPostActivity target;

  private View btShareInfoView;
  private View btThuongHieuBrandNameView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found. setContentView must already have run, or the lookups fail.
   */
  public ConnectSmsToHttpPostActivity_ViewBinding(ConnectSmsToHttpPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConnectSmsToHttpPostActivity_ViewBinding(final ConnectSmsToHttpPostActivity target,
      View source) {
    this.target = target;

    // Reused holder for the two buttons, which are needed both as typed fields and as raw views
    // for their listeners.
    View view;
    // A view that is absent from the layout, or of another type, causes an exception whose message
    // names the field using the given description string.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMaTruyCap = Utils.findRequiredViewAsType(source, R.id.tvMaTruyCap, "field 'tvMaTruyCap'", TextView.class);
    target.tvNgayTao = Utils.findRequiredViewAsType(source, R.id.tvNgayTao, "field 'tvNgayTao'", TextView.class);
    target.edPostUrl = Utils.findRequiredViewAsType(source, R.id.edPostUrl, "field 'edPostUrl'", TextView.class);
    target.cardView1 = Utils.findRequiredViewAsType(source, R.id.card_view1, "field 'cardView1'", CardView.class);
    target.tvPostUrlNgauNhien = Utils.findRequiredViewAsType(source, R.id.tvPostUrlNgauNhien, "field 'tvPostUrlNgauNhien'", TextView.class);
    target.tvAccessKeyNgauNhien = Utils.findRequiredViewAsType(source, R.id.tvAccessKeyNgauNhien, "field 'tvAccessKeyNgauNhien'", TextView.class);
    target.tvMessageNgauNhien = Utils.findRequiredViewAsType(source, R.id.tvMessageNgauNhien, "field 'tvMessageNgauNhien'", TextView.class);
    target.tvMobileNgauNhien = Utils.findRequiredViewAsType(source, R.id.tvMobileNgauNhien, "field 'tvMobileNgauNhien'", TextView.class);
    target.tvTypeSmsNgauNhien = Utils.findRequiredViewAsType(source, R.id.tvTypeSmsNgauNhien, "field 'tvTypeSmsNgauNhien'", TextView.class);
    target.tvPostUrlBrandName = Utils.findRequiredViewAsType(source, R.id.tvPostUrlBrandName, "field 'tvPostUrlBrandName'", TextView.class);
    target.tvAccessKeyBrandName = Utils.findRequiredViewAsType(source, R.id.tvAccessKeyBrandName, "field 'tvAccessKeyBrandName'", TextView.class);
    target.tvMessageBrandName = Utils.findRequiredViewAsType(source, R.id.tvMessageBrandName, "field 'tvMessageBrandName'", TextView.class);
    target.tvMobileBrandName = Utils.findRequiredViewAsType(source, R.id.tvMobileBrandName, "field 'tvMobileBrandName'", TextView.class);
    target.tvTypeSMSBrandName = Utils.findRequiredViewAsType(source, R.id.tvTypeSMSBrandName, "field 'tvTypeSMSBrandName'", TextView.class);
    target.tvThuongHieuBrandName = Utils.findRequiredViewAsType(source, R.id.tvThuongHieuBrandName, "field 'tvThuongHieuBrandName'", TextView.class);
    target.cardView2 = Utils.findRequiredViewAsType(source, R.id.card_view2, "field 'cardView2'", CardView.class);
    target.tvPostUrlCaNhan = Utils.findRequiredViewAsType(source, R.id.tvPostUrlCaNhan, "field 'tvPostUrlCaNhan'", TextView.class);
    target.tvAccessKeyCaNhan = Utils.findRequiredViewAsType(source, R.id.tvAccessKeyCaNhan, "field 'tvAccessKeyCaNhan'", TextView.class);
    target.tvMessageCaNhan = Utils.findRequiredViewAsType(source, R.id.tvMessageCaNhan, "field 'tvMessageCaNhan'", TextView.class);
    target.tvMobileCaNhan = Utils.findRequiredViewAsType(source, R.id.tvMobileCaNhan, "field 'tvMobileCaNhan'", TextView.class);
    target.tvTypeSmsCaNhan = Utils.findRequiredViewAsType(source, R.id.tvTypeSmsCaNhan, "field 'tvTypeSmsCaNhan'", TextView.class);
    target.tvConfigIdCaNhan = Utils.findRequiredViewAsType(source, R.id.tvConfigIdCaNhan, "field 'tvConfigIdCaNhan'", TextView.class);
    target.cardView3 = Utils.findRequiredViewAsType(source, R.id.card_view3, "field 'cardView3'", CardView.class);
    // The button is first fetched as a plain View, so this same object can keep its listener
    // reference, and then it is cast for the typed field.
    view = Utils.findRequiredView(source, R.id.btShareInfo, "field 'btShareInfo' and method 'onViewClicked'");
    target.btShareInfo = Utils.castView(view, R.id.btShareInfo, "field 'btShareInfo'", Button.class);
    btShareInfoView = view;
    // DebouncingOnClickListener drops a click that follows at once on one it has just handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btThuongHieuBrandName, "field 'btThuongHieuBrandName' and method 'onViewClicked'");
    target.btThuongHieuBrandName = Utils.castView(view, R.id.btThuongHieuBrandName, "field 'btThuongHieuBrandName'", Button.class);
    btThuongHieuBrandNameView = view;
    // Both buttons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be nulled before clearing, so a second unbind finds null and
    // throws rather than clearing twice.
    ConnectSmsToHttpPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be released even if this binding
    // object is still held.
    target.title = null;
    target.toolbar = null;
    target.tvMaTruyCap = null;
    target.tvNgayTao = null;
    target.edPostUrl = null;
    target.cardView1 = null;
    target.tvPostUrlNgauNhien = null;
    target.tvAccessKeyNgauNhien = null;
    target.tvMessageNgauNhien = null;
    target.tvMobileNgauNhien = null;
    target.tvTypeSmsNgauNhien = null;
    target.tvPostUrlBrandName = null;
    target.tvAccessKeyBrandName = null;
    target.tvMessageBrandName = null;
    target.tvMobileBrandName = null;
    target.tvTypeSMSBrandName = null;
    target.tvThuongHieuBrandName = null;
    target.cardView2 = null;
    target.tvPostUrlCaNhan = null;
    target.tvAccessKeyCaNhan = null;
    target.tvMessageCaNhan = null;
    target.tvMobileCaNhan = null;
    target.tvTypeSmsCaNhan = null;
    target.tvConfigIdCaNhan = null;
    target.cardView3 = null;
    target.btShareInfo = null;
    target.btThuongHieuBrandName = null;

    // Removing the listeners drops their reference to the activity, and then the stored view
    // fields are cleared as well.
    btShareInfoView.setOnClickListener(null);
    btShareInfoView = null;
    btThuongHieuBrandNameView.setOnClickListener(null);
    btThuongHieuBrandNameView = null;
  }
}
