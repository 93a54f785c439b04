package com.torbeto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * The lucky wheel: six sectors numbered 1 to 6 clockwise, sector 1 under the pointer at the top
 * when the wheel is at rest. luckyStart(index) sets it spinning; luckyEnd() lets it slow down and
 * stop with sector index under the pointer, then reports index to the listener.
 */
public class LuckyPanView extends View {
    private static final int ITEM_COUNT = 6;
    private static final float SECTOR_ANGLE = 360f / ITEM_COUNT;
    private static final int[] SECTOR_COLORS = {Color.parseColor("#FFC300"), Color.parseColor("#F17E01")};

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRange = new RectF();

    /**
     * Clockwise turn of the wheel in degrees.
     */
    private float mStartAngle = 0;
    private int mLuckyIndex = 1;
    private boolean isStart = false;
    private boolean isShouldEnd = false;
    private ValueAnimator mSpinAnimator;
    private ValueAnimator mStopAnimator;
    private OnItemControlClickListener mListener;

    public LuckyPanView(Context context) {
        this(context, null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArcPaint.setStyle(Paint.Style.FILL);
    }

    public interface OnItemControlClickListener {
        /**
         * @param position the sector (1..6) the wheel stopped on
         */
        void OnItemControlClick(int position);
    }

    public void setOnItemControlClickListener(OnItemControlClickListener listener) {
        mListener = listener;
    }

    /**
     * True from luckyStart until the wheel has stopped.
     */
    public boolean isStart() {
        return isStart;
    }

    /**
     * True once luckyEnd has been called for the current spin.
     */
    public boolean isShouldEnd() {
        return isShouldEnd;
    }

    /**
     * Starts spinning; the wheel will stop on sector luckyIndex (1..6) after luckyEnd().
     */
    public void luckyStart(int luckyIndex) {
        mLuckyIndex = luckyIndex;
        isShouldEnd = false;
        isStart = true;
        cancelAnimators();
        final float from = mStartAngle;
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
        mSpinAnimator.setDuration(600);
        mSpinAnimator.setInterpolator(new LinearInterpolator());
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (from + (float) animation.getAnimatedValue()) % 360f;
                invalidate();
            }
        });
        mSpinAnimator.start();
    }

    /**
     * Lets the wheel slow down and stop on the sector given to luckyStart. Before any spin it only
     * marks the wheel as ended.
     */
    public void luckyEnd() {
        isShouldEnd = true;
        if (!isStart) {
            return;
        }
        cancelAnimators();
        float from = mStartAngle % 360f;
        float rest = stopAngle(mLuckyIndex);
        float to = from + 2 * 360f + ((rest - from) % 360f + 360f) % 360f;
        mStopAnimator = ValueAnimator.ofFloat(from, to);
        mStopAnimator.setDuration(2500);
        mStopAnimator.setInterpolator(new DecelerateInterpolator());
        mStopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (float) animation.getAnimatedValue() % 360f;
                invalidate();
            }
        });
        mStopAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                mStartAngle = stopAngle(mLuckyIndex);
                isStart = false;
                invalidate();
                if (mListener != null) {
                    mListener.OnItemControlClick(mLuckyIndex);
                }
            }
        });
        mStopAnimator.start();
    }

    /**
     * The turn at which sector index (1..6) is under the pointer at the top.
     */
    private static float stopAngle(int index) {
        return ((360f - (index - 1) * SECTOR_ANGLE) % 360f + 360f) % 360f;
    }

    private void cancelAnimators() {
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
        if (mStopAnimator != null) {
            mStopAnimator.cancel();
            mStopAnimator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (width == 0) {
            width = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        mRange.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + size, getPaddingTop() + size);
        for (int i = 0; i < ITEM_COUNT; i++) {
            mArcPaint.setColor(SECTOR_COLORS[i % 2]);
            // The middle of sector i + 1 lies at -90 (the top) plus its offset plus the turn.
            float start = -90f - SECTOR_ANGLE / 2 + i * SECTOR_ANGLE + mStartAngle;
            canvas.drawArc(mRange, start, SECTOR_ANGLE, true, mArcPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimators();
        super.onDetachedFromWindow();
    }
}
