/*
 * Butter Knife binding for NhomLienHeActivity: the constructor finds the list, swipe container,
 * progress bar, toolbar and title by id and assigns them to the activity's fields, and unbind()
 * nulls them again, only once.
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

public class NhomLienHeActivity_ViewBinding implements Unbinder {
    private NhomLienHeActivity target;

    /**
     * Searches from the window's decor view, so the content view must already be set.
     */
    public NhomLienHeActivity_ViewBinding(NhomLienHeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each view is required; a missing id or wrong view type makes Butter Knife throw with the
     * quoted field description.
     */
    public NhomLienHeActivity_ViewBinding(NhomLienHeActivity target, View source) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'rv'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        NhomLienHeActivity target = this.target;
        // A null target means unbind() already ran; a second call fails instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rv = null;
        target.swipeLayout = null;
        target.progressBar = null;
        target.toolbar = null;
        target.title = null;
    }
}
