/*
 * Animates a TextView's number between two decimal strings parsed as BigDecimal. setNumberString
 * parses both ends, builds a 0-to-1 ValueAnimator and writes each interpolated value through
 * show(). show() raises the animating flag so the setText override can tell its own writes from
 * outside ones. A run that ends without being cancelled shows the exact end value and fires the
 * end listener.
 */
package com.zs.camera.appearance.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字滚动的 TextView：从起始数字滚动到结束数字，末尾加上后缀。
 * 两端都是整数时按整数显示，否则保留两位小数。直接 setText 会停止滚动。
 */
public class NumberAnimTextView extends AppCompatTextView {

    public interface OnEndListener {
        void onEndListener();
    }

    /**
     * Read when an animation starts, so a change affects only later calls.
     */
    private long duration = 1000;
    private String postfixString = "";
    private OnEndListener onEndListener;
    private ValueAnimator animator;
    private boolean animating;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPostfixString() {
        return postfixString;
    }

    public void setPostfixString(String postfixString) {
        // A null postfix becomes empty, so show() never appends the text "null".
        this.postfixString = postfixString == null ? "" : postfixString;
    }

    public void setOnEndLisenter(OnEndListener listener) {
        this.onEndListener = listener;
    }

    /** Counts from 0 to {@code to}. */
    public void setNumberString(String to) {
        setNumberString("0", to);
    }

    public void setNumberRange(String from, String to) {
        setNumberString(from, to);
    }

    public void setRange(String from, String to) {
        setNumberString(from, to);
    }

    /** Counts from {@code from} to {@code to} over the duration; a number that cannot be parsed is shown as it is. */
    public void setNumberString(String from, final String to) {
        // Cancelling a run that is still going fires its cancel listener, so its end value and end
        // callback never appear over the new run.
        if (animator != null) animator.cancel();
        final BigDecimal start;
        final BigDecimal end;
        try {
            start = new BigDecimal(from.trim());
            end = new BigDecimal(to.trim());
        } catch (NumberFormatException | NullPointerException e) {
            // The raw target is shown without the postfix; a null target leaves the text empty.
            setText(to);
            return;
        }
        // A dot in either string switches both ends to two decimals: "0" to "1.5" shows "0.75" at
        // the halfway frame.
        final boolean integers = isInteger(from) && isInteger(to);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            // Example: 0 to 100 at fraction 0.25 gives 25.00, which is shown as "25".
            BigDecimal value = start.add(end.subtract(start).multiply(BigDecimal.valueOf(a.getAnimatedFraction())));
            show(format(value, integers));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel() also calls onAnimationEnd, so this flag keeps a cancelled run
            // from snapping to the end value or firing the listener.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                show(format(end, integers));
                if (onEndListener != null) onEndListener.onEndListener();
            }
        });
        // Shows the start value at once, before the first animation frame.
        show(format(start, integers));
        animator.start();
    }

    private void show(String number) {
        animating = true;
        setText(number + postfixString);
        animating = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!animating && animator != null) animator.cancel();
        super.setText(text, type);
    }

    private static boolean isInteger(String s) {
        return s != null && !s.contains(".");
    }

    private static String format(BigDecimal value, boolean integers) {
        // HALF_UP rounding: 2.345 shows "2.35", and 2.5 in integer mode shows "3"; toPlainString
        // avoids exponent form.
        return integers
                ? value.setScale(0, RoundingMode.HALF_UP).toPlainString()
                : value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
