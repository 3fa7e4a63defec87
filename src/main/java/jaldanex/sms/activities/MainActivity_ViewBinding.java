/*
 * Butter Knife binding class that fills the view fields of MainActivity from the layout and clears
 * them again. The constructor looks up every view by its resource id under a root view and stores
 * it straight into the activity's package-visible fields. unbind() is the matching teardown and
 * may run only once per binding object.
 */
package jaldanex.sms.activities;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jaldanex.sms.R;
import jaldanex.sms.widgets.AutoResizeTextView;

/**
 * The activity gets back an Unbinder; calling unbind() on it sets every field assigned here back
 * to null.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null afterwards is what marks the binding as
     * already cleared.
     */
    private MainActivity target;

    /**
     * Uses the window's decor view as the search root, so it must be called after the activity has
     * set its content view, or the lookups below find nothing.
     */
    public MainActivity_ViewBinding(MainActivity mainActivity) {
        this(mainActivity, mainActivity.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: if an id is missing under the root, or the view is not of the given
     * class, Butter Knife throws and uses the quoted field description in the message. Fields are
     * assigned in order, so a failure leaves the earlier ones already set.
     */
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.txt1 = Utils.findRequiredViewAsType(view, R.id.txt1, "field 'txt1'", TextView.class);
        mainActivity.txt2 = Utils.findRequiredViewAsType(view, R.id.txt2, "field 'txt2'", TextView.class);
        mainActivity.txt3 = Utils.findRequiredViewAsType(view, R.id.txt3, "field 'txt3'", TextView.class);
        mainActivity.cardViewStop = Utils.findRequiredViewAsType(view, R.id.cardViewStop, "field 'cardViewStop'", CardView.class);
        mainActivity.txtSending = Utils.findRequiredViewAsType(view, R.id.txtSending, "field 'txtSending'", TextView.class);
        mainActivity.btnStop = Utils.findRequiredViewAsType(view, R.id.btnStop, "field 'btnStop'", AppCompatButton.class);
        mainActivity.cardViewProcess = Utils.findRequiredViewAsType(view, R.id.cardViewProcess, "field 'cardViewProcess'", CardView.class);
        mainActivity.txtMessageError = Utils.findRequiredViewAsType(view, R.id.txtMessageError, "field 'txtMessageError'", TextView.class);
        mainActivity.btnProcess = Utils.findRequiredViewAsType(view, R.id.btnProcess, "field 'btnProcess'", AppCompatButton.class);
        mainActivity.txt11 = Utils.findRequiredViewAsType(view, R.id.txt11, "field 'txt11'", AutoResizeTextView.class);
        mainActivity.txt12 = Utils.findRequiredViewAsType(view, R.id.txt12, "field 'txt12'", AutoResizeTextView.class);
        mainActivity.txt13 = Utils.findRequiredViewAsType(view, R.id.txt13, "field 'txt13'", TextView.class);
        mainActivity.txt14 = Utils.findRequiredViewAsType(view, R.id.txt14, "field 'txt14'", TextView.class);
        mainActivity.txt15 = Utils.findRequiredViewAsType(view, R.id.txt15, "field 'txt15'", TextView.class);
        mainActivity.txt16 = Utils.findRequiredViewAsType(view, R.id.txt16, "field 'txt16'", TextView.class);
        mainActivity.txt17 = Utils.findRequiredViewAsType(view, R.id.txt17, "field 'txt17'", TextView.class);
        mainActivity.txt18 = Utils.findRequiredViewAsType(view, R.id.txt18, "field 'txt18'", TextView.class);
        mainActivity.txt19 = Utils.findRequiredViewAsType(view, R.id.txt19, "field 'txt19'", TextView.class);
        mainActivity.txt20 = Utils.findRequiredViewAsType(view, R.id.txt20, "field 'txt20'", TextView.class);
        mainActivity.txt21 = Utils.findRequiredViewAsType(view, R.id.txt21, "field 'txt21'", TextView.class);
        mainActivity.txt22 = Utils.findRequiredViewAsType(view, R.id.txt22, "field 'txt22'", TextView.class);
        mainActivity.txt23 = Utils.findRequiredViewAsType(view, R.id.txt23, "field 'txt23'", TextView.class);
        // The field name and the layout id differ here; the field spinner is bound from
        // R.id.spinner1.
        mainActivity.spinner = Utils.findRequiredViewAsType(view, R.id.spinner1, "field 'spinner'", Spinner.class);
        mainActivity.coordinatorLayout = Utils.findRequiredViewAsType(view, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Copies the target into a local so the field can be cleared first while the views are
        // still reachable for nulling.
        MainActivity mainActivity = this.target;
        if (mainActivity != null) {
            this.target = null;
            mainActivity.txt1 = null;
            mainActivity.txt2 = null;
            mainActivity.txt3 = null;
            mainActivity.cardViewStop = null;
            mainActivity.txtSending = null;
            mainActivity.btnStop = null;
            mainActivity.cardViewProcess = null;
            mainActivity.txtMessageError = null;
            mainActivity.btnProcess = null;
            mainActivity.txt11 = null;
            mainActivity.txt12 = null;
            mainActivity.txt13 = null;
            mainActivity.txt14 = null;
            mainActivity.txt15 = null;
            mainActivity.txt16 = null;
            mainActivity.txt17 = null;
            mainActivity.txt18 = null;
            mainActivity.txt19 = null;
            mainActivity.txt20 = null;
            mainActivity.txt21 = null;
            mainActivity.txt22 = null;
            mainActivity.txt23 = null;
            mainActivity.spinner = null;
            mainActivity.coordinatorLayout = null;
            return;
        }
        // A second unbind() call lands here because target was set to null on the first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
