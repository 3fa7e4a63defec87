/*
 * Makes a Spinner report a choice of the item that is already selected. Both setSelection
 * overloads, which the dropdown also calls, invoke the listener directly when the position does
 * not change.
 */
package jaldanex.sms.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A Spinner whose OnItemSelectedListener also hears a selection of the item already selected.
 */
public class ReSpinnerCustom extends AppCompatSpinner {

    public ReSpinnerCustom(Context context) {
        super(context);
    }

    public ReSpinnerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReSpinnerCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelection(int position) {
        // Compared before calling super, because afterwards the position is the new one in either
        // case. A different position is left to the base Spinner, which reports it itself, so no
        // choice is reported twice.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        if (same) {
            notifySameSelected(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (same) {
            notifySameSelected(position);
        }
    }

    private void notifySameSelected(int position) {
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (listener != null) {
            // getSelectedView can be null before the spinner has laid out its views.
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
