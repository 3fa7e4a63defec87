/*
 * Butter Knife binding for SearchActivity: it assigns the search box, clear icon and result list
 * into the activity's fields, and unbind() nulls them, only once.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required and throws with the quoted field description if the id is missing or
     * of the wrong type.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;
        target.txt = Utils.findRequiredViewAsType(source, R.id.editText, "field 'txt'", EditText.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'img'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // Null here means the bindings were cleared by an earlier unbind() call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txt = null;
        target.img = null;
        target.rv = null;
    }
}
