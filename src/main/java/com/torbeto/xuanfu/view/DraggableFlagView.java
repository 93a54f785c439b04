/*
 * Draws a filled circle, 18dp by default, with mText centred in it, and handles touch itself. A
 * press records the raw touch point, and each move translates the view by the finger's offset. On
 * release the view is hidden and the listener called when the offset exceeds 40dp; otherwise it
 * animates back. The translation is reset before hiding, so a dot shown again reappears in its
 * place.
 */
package com.torbeto.xuanfu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A red dot with a count in it. It can be dragged; let go far enough from its place it disappears
 * and tells the listener, otherwise it springs back.
 */
public class DraggableFlagView extends View {
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDefaultSize;
    private final float mDismissDistance;
    private String mText = "";
    private float mDownX;
    private float mDownY;
    private OnDraggableFlagViewListener mListener;

    public DraggableFlagView(Context context) {
        this(context, null);
    }

    public DraggableFlagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableFlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultSize = dp(18);
        mDismissDistance = dp(40);
        mCirclePaint.setColor(Color.parseColor("#FF3B30"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public interface OnDraggableFlagViewListener {
        void onFlagDismiss(DraggableFlagView view);
    }

    public void setOnDraggableFlagViewListener(OnDraggableFlagViewListener listener) {
        mListener = listener;
    }

    public void setText(String text) {
        // null is kept as an empty string, which onDraw skips.
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives the 18dp default; an exact size from the parent wins.
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec), resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Using the smaller half-side as the radius keeps the circle inside a view that is not
        // square.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), mCirclePaint);
        if (!TextUtils.isEmpty(mText)) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Offsetting by half of ascent plus descent centres the glyphs: with ascent -10 and
            // descent 3 the baseline sits 3.5 pixels below the centre.
            canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates would shift
                // as it is translated.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // Keeps scrolling parents from taking the gesture in the middle of a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - mDownX);
                setTranslationY(event.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At a density of 2.0 the limit is 80 pixels; a release at offset (60, 70) is
                // about 92 away and dismisses.
                float distance = (float) Math.hypot(getTranslationX(), getTranslationY());
                // A cancelled gesture springs back however far it went.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > mDismissDistance) {
                    setTranslationX(0);
                    setTranslationY(0);
                    setVisibility(GONE);
                    if (mListener != null) {
                        mListener.onFlagDismiss(this);
                    }
                } else {
                    animate().translationX(0).translationY(0).setDuration(150).start();
                }
                // Hands interception back to the parent once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
