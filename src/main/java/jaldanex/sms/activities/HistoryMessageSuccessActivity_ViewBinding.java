/*
 * Binds the views of the history screen to the fields of a HistoryMessageSuccessActivity and
 * releases them again. The constructor looks up each view by id under the given root, casts it,
 * stores it in the activity's field and attaches the search button's click handler. unbind
 * reverses this by clearing every field and detaching that listener. Binding needs the layout to
 * be set already, and unbind may run only once.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jaldanex.sms.R;
import jaldanex.sms.custom.ReSpinnerCustom;

public class HistoryMessageSuccessActivity_ViewBinding implements Unbinder {
  private HistoryMessageSuccessActivity target;

  /**
   * Kept so unbind can detach the click listener, since the activity's own field is cleared
   * separately.
   */
  private View ibSearchNumberView;

  public HistoryMessageSuccessActivity_ViewBinding(HistoryMessageSuccessActivity target) {
    // The window's decor view is the root here, so the content view must already be set or every
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryMessageSuccessActivity_ViewBinding(final HistoryMessageSuccessActivity target,
                                                   View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinnerTime = Utils.findRequiredViewAsType(source, R.id.spinnerTime, "field 'spinnerTime'", ReSpinnerCustom.class);
    target.tvThongBao = Utils.findRequiredViewAsType(source, R.id.tvThongBao, "field 'tvThongBao'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.lnProgressbar = Utils.findRequiredViewAsType(source, R.id.lnProgressbar, "field 'lnProgressbar'", LinearLayout.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", ReSpinnerCustom.class);
    target.edSearchNumber = Utils.findRequiredViewAsType(source, R.id.edSearchNumber, "field 'edSearchNumber'", EditText.class);
    // Looked up untyped first because one view serves both the field and the click binding, and
    // the error text names both.
    View view = Utils.findRequiredView(source, R.id.ibSearchNumber, "field 'ibSearchNumber' and method 'onViewClicked'");
    target.ibSearchNumber = Utils.castView(view, R.id.ibSearchNumber, "field 'ibSearchNumber'", ImageButton.class);
    ibSearchNumberView = view;
    // The debouncing listener drops clicks that come in quick succession before it forwards to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvEmptyy = Utils.findRequiredViewAsType(source, R.id.tvEmptyy, "field 'tvEmptyy'", TextView.class);
    target.pBLoadingData = Utils.findRequiredViewAsType(source, R.id.pBLoadingData, "field 'pBLoadingData'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HistoryMessageSuccessActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spinnerTime = null;
    target.tvThongBao = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.lnProgressbar = null;
    target.spinnerType = null;
    target.edSearchNumber = null;
    target.ibSearchNumber = null;
    target.tvEmptyy = null;
    target.pBLoadingData = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    ibSearchNumberView.setOnClickListener(null);
    ibSearchNumberView = null;
  }
}
