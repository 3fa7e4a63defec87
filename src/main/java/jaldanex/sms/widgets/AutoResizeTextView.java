package jaldanex.sms.widgets;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.daasuu.cat.CountAnimationTextView;

/**
 * A CountAnimationTextView that shrinks its text to fit its width, from the size it was created
 * with down to the minimum set by setMinTextSize.
 */
public class AutoResizeTextView extends CountAnimationTextView {
    // Not initialised in their declarations: TextView's constructor already calls onTextChanged.
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    public void setMinTextSize(int px) {
        minTextSize = px;
        fitText();
    }

    /**
     * The current size in scaled pixels, the unit setTextSize(float) takes.
     */
    public float getCurrentTextSize() {
        return getTextSize() / getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText();
        }
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (maxTextSize <= 0 || width <= 0) {
            return;
        }
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float min = Math.max(minTextSize, 1);
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size - 1 >= min && paint.measureText(text) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
