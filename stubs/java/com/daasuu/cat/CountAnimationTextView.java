// Stand-in for the CountAnimationTextView library: a small replacement written for this app, on ValueAnimator.
package com.daasuu.cat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class CountAnimationTextView extends TextView {
    private long duration = 1000;
    private DecimalFormat decimalFormat;
    private CountAnimationListener listener;
    private ValueAnimator animator;

    public CountAnimationTextView(Context context) {
        super(context);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountAnimationTextView setAnimationDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public CountAnimationTextView setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
        return this;
    }

    public CountAnimationTextView setCountAnimationListener(CountAnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public void countAnimation(int fromValue, int toValue) {
        if (animator != null) {
            animator.cancel();
        }
        final ValueAnimator current = ValueAnimator.ofInt(fromValue, toValue);
        animator = current;
        current.setDuration(duration);
        current.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setText(decimalFormat != null ? decimalFormat.format(value) : String.valueOf(value));
            }
        });
        current.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(current.getAnimatedValue());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(current.getAnimatedValue());
                }
            }
        });
        current.start();
    }

    public interface CountAnimationListener {
        void onAnimationStart(Object animatedValue);

        void onAnimationEnd(Object animatedValue);
    }
}
