// Stand-in for q.rorbin.badgeview.QBadgeView (library not served here): draws a red badge with the number over a corner of the
// target view (the target is put in a FrameLayout with the badge above it); dragging the badge away hides it and tells the
// drag listener STATE_SUCCEED.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private View mTargetView;
    private OnDragStateChangedListener mDragListener;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public QBadgeView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mBackgroundPaint.setColor(Color.parseColor("#E84E40"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(11 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mOffsetX = mOffsetY = 1 * density;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        setVisibility(badgeNum == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1;
        mOffsetX = offsetX * scale;
        mOffsetY = offsetY * scale;
        invalidate();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == mTargetView) {
            return this;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTargetView = targetView;
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent == null) {
            return this;
        }
        FrameLayout container;
        if (parent instanceof BadgeContainer) {
            container = (FrameLayout) parent;
        } else {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            parent.removeView(targetView);
            container = new BadgeContainer(getContext());
            parent.addView(container, index, lp);
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        mDragListener = listener;
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here, so the badge vanishes at once, while the library can
        // hide it with an exploding animation.
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber == 0) {
            return;
        }
        String text = mBadgeNumber < 0 ? "" : (mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber));
        float density = getResources().getDisplayMetrics().density;
        mRadius = mBadgeNumber < 0 ? 4 * density : Math.max(8 * density, mTextPaint.measureText(text) / 2 + 4 * density);
        int horizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == Gravity.START || horizontal == Gravity.LEFT) {
            mCenterX = mOffsetX + mRadius;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            mCenterX = getWidth() / 2f;
        } else {
            mCenterX = getWidth() - mOffsetX - mRadius;
        }
        if (vertical == Gravity.BOTTOM) {
            mCenterY = getHeight() - mOffsetY - mRadius;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            mCenterY = getHeight() / 2f;
        } else {
            mCenterY = mOffsetY + mRadius;
        }
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mBackgroundPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, mCenterX, mCenterY - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dx = event.getX() - mCenterX;
                float dy = event.getY() - mCenterY;
                if (mBadgeNumber == 0 || mDragListener == null || dx * dx + dy * dy > mRadius * mRadius) {
                    return false;
                }
                // The badge is not drawn under the finger while dragged, and no dragging or
                // out-of-range states are reported between start and release, as the library does.
                mDragging = true;
                mDownX = event.getX();
                mDownY = event.getY();
                mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_START, this, mTargetView);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                float mx = event.getX() - mDownX;
                float my = event.getY() - mDownY;
                if (event.getAction() == MotionEvent.ACTION_UP && Math.sqrt(mx * mx + my * my) > 4 * mRadius) {
                    hide(false);
                    mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, mTargetView);
                } else {
                    mDragListener.onDragStateChanged(OnDragStateChangedListener.STATE_CANCELED, this, mTargetView);
                }
                return true;
            default:
                return mDragging;
        }
    }

    /** The FrameLayout that holds a target and its badge. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
