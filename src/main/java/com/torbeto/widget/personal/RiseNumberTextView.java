/*
 * Animates the text from its current numeric value by an amount set earlier through a withNumber
 * overload, which also picks integer or two-decimal display. start() reads the starting value from
 * the text, builds an int or float ValueAnimator, writes each frame back to the text, and calls
 * the end listener when it finishes. Calling start() during a run cancels the old animator and
 * continues from its target, so the amounts add up instead of restarting from a half-counted
 * value.
 */
package com.torbeto.widget.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * A number that rolls: start() counts from the number shown now to that number plus the amount
 * given to withNumber (a negative amount counts down).
 */
public class RiseNumberTextView extends AppCompatTextView implements IRiseNumber {
    /**
     * The amount stays set, so each later start() adds it again.
     */
    private float mNumber;
    private boolean isFloat = false;
    private long mDuration = 1000;
    private EndListener mEndListener;
    private ValueAnimator mAnimator;
    /**
     * Target of the latest run; it becomes the base when start() is called before that run ends.
     */
    private float mTarget;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface EndListener {
        void onEndFinish();
    }

    @Override
    public void start() {
        float from = currentNumber();
        if (mAnimator != null && mAnimator.isRunning()) {
            // Listeners are removed before cancel because cancel also calls onAnimationEnd; this
            // keeps the old run from firing the end listener or writing another frame.
            mAnimator.removeAllListeners();
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            // For example, with the animation heading to 15 and an amount of 5, the new run goes
            // from 15 to 20, not from whatever half-counted value is on screen.
            from = mTarget;
        }
        float to = from + mNumber;
        mTarget = to;
        // Int mode truncates both ends toward zero. For example, text "3.75" with amount 2 gives
        // from 3.75 and to 5.75, so the animation runs from 3 to 5.
        ValueAnimator animator = isFloat ? ValueAnimator.ofFloat(from, to) : ValueAnimator.ofInt((int) from, (int) to);
        mAnimator = animator;
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(format(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private float currentNumber() {
        try {
            // Text that is not a number, such as an empty string, counts as 0; trim allows
            // whitespace around the number.
            return Float.parseFloat(getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String format(Object value) {
        if (isFloat) {
            // Float values always show two decimals with a dot as the separator, whatever the
            // device locale.
            return String.format(Locale.US, "%.2f", (Float) value);
        }
        // The int animator yields an Integer, which is printed as plain digits.
        return String.valueOf(value);
    }

    @Override
    public void withNumber(float number) {
        mNumber = number;
        isFloat = true;
    }

    @Override
    public void withNumber(int number) {
        mNumber = number;
        isFloat = false;
    }

    @Override
    public void setDuration(long duration) {
        mDuration = duration;
    }

    @Override
    public void setOnEndListener(EndListener callback) {
        mEndListener = callback;
    }
}
