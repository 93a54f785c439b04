/*
 * Reveals the buttons by scrolling the whole group sideways. The content fills the row at scroll
 * 0, and the visible buttons sit past its edge, so a scrollX between 0 and mMenuWidth (negative
 * for right swipes) uncovers them. onMeasure totals the button widths into mMenuWidth, which
 * clamp, the open-or-close decision and the open target all use. Horizontal drags past the touch
 * slop are intercepted and follow the finger, and on release the row animates open or closed. The
 * static sOpenedView records the open row across all instances, so in iOS mode a touch on another
 * row closes it.
 */
package com.torbeto.widget.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides sideways to show its buttons. The first child is the row's content (as
 * wide as the row); the other children are the buttons, laid out beside it (right of it for a left
 * swipe). In iOS mode only one row is open at a time, and a tap on an open row's content closes it.
 */
public class SwipeMenuView extends ViewGroup {
    /**
     * Set by smoothOpen and cleared only by this row's own smoothClose or detach.
     */
    private static SwipeMenuView sOpenedView;

    private final int mTouchSlop;
    private boolean isIos = true;
    private boolean isLeftSwipe = true;
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean isDragging;
    private boolean isCloseOnUp;
    private ValueAnimator mAnimator;
    private onSwipeOpenedListener mOpenedListener;
    private onSwipeClosedListener mClosedListener;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public interface onSwipeOpenedListener {
        void onSwipeOpened();
    }

    public interface onSwipeClosedListener {
        void SwipeClosed();
    }

    public SwipeMenuView setIos(boolean ios) {
        isIos = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        isLeftSwipe = leftSwipe;
        return this;
    }

    public void setOnSwipeOpenedListener(onSwipeOpenedListener listener) {
        mOpenedListener = listener;
    }

    public void setOnSwipeClosedListener(onSwipeClosedListener listener) {
        mClosedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is measured with the row's own specs, so match_parent content is as wide
            // as the row.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            contentWidth = content.getMeasuredWidth();
            contentHeight = content.getMeasuredHeight();
        }
        mMenuWidth = 0;
        // Buttons are forced to the content's height so they line up with the row.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // An UNSPECIFIED parent spec means a button's width comes from its layout params alone
            // and is never squeezed by the row width.
            int menuWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width);
            menu.measure(menuWidthSpec, menuHeightSpec);
            mMenuWidth += menu.getMeasuredWidth();
        }
        // Width follows the parent's spec, but height is always the content height plus padding,
        // whatever the height spec says.
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int top = getPaddingTop();
        View content = getChildAt(0);
        int left = getPaddingLeft();
        // Buttons are laid out outside the group's bounds and become visible only through
        // scrolling.
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        int right = left + content.getMeasuredWidth();
        int start = left;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            if (isLeftSwipe) {
                // For example, content 300 wide with buttons of 80 and 60 puts them at 300–380 and
                // 380–440, and scrollX 140 shows both.
                menu.layout(right, top, right + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
                right += menu.getMeasuredWidth();
            } else {
                // Right swipe: buttons are chained leftward from the left padding into negative x
                // and are shown by a negative scrollX.
                menu.layout(start - menu.getMeasuredWidth(), top, start, top + menu.getMeasuredHeight());
                start -= menu.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                isDragging = false;
                isCloseOnUp = false;
                // Closes the other open row before this gesture continues.
                if (isIos && sOpenedView != null && sOpenedView != this) {
                    sOpenedView.smoothClose();
                }
                // A nonzero scrollX means this row is open or partly open.
                if (getScrollX() != 0 && isOnContent(ev.getX())) {
                    // A tap on the content of an open row only closes it.
                    isCloseOnUp = true;
                    // Taking the gesture here keeps the content's children from getting a click;
                    // onTouchEvent then closes the row on up.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Only movement past the slop that is more horizontal than vertical is taken, so
                // vertical scrolls stay with the list.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    isDragging = true;
                    // Restarts the drag from here, so the content does not jump by the slop
                    // distance.
                    mLastX = ev.getX();
                    // Stops the list from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This runs when no child took the down event, so the drag origins have to be
                // reset here too.
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Starts a drag for gestures that reached this method without going through
                // interception.
                if (!isDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    isDragging = true;
                    isCloseOnUp = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (isDragging) {
                    // Moving the finger left makes mLastX − x positive and raises scrollX, and
                    // clamp keeps the result inside the button range.
                    scrollTo(clamp(getScrollX() + (int) (mLastX - ev.getX())), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isCloseOnUp) {
                    smoothClose();
                } else if (isDragging) {
                    // Opens when more than half the buttons are shown. For example, with
                    // mMenuWidth 140, scrollX 71 opens and scrollX 70 closes.
                    if (Math.abs(getScrollX()) > mMenuWidth / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                }
                isDragging = false;
                isCloseOnUp = false;
                // Gives intercept control back to the list for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnContent(float x) {
        if (isLeftSwipe) {
            // The content's visible part ends at width − scrollX. For example, with width 300 and
            // scrollX 140, only x < 160 counts as content.
            return x < getWidth() - getScrollX();
        }
        return x > -getScrollX();
    }

    private int clamp(int scrollX) {
        if (isLeftSwipe) {
            // A left swipe allows 0 to mMenuWidth; a right swipe below allows −mMenuWidth to 0.
            return Math.max(0, Math.min(mMenuWidth, scrollX));
        }
        return Math.min(0, Math.max(-mMenuWidth, scrollX));
    }

    private void smoothOpen() {
        // Set before the slide starts, so a touch on another row during the animation already
        // closes this one.
        sOpenedView = this;
        animateTo(isLeftSwipe ? mMenuWidth : -mMenuWidth, true);
    }

    private void smoothClose() {
        // Clears the record only when it points here, so closing one row never forgets a different
        // open row.
        if (sOpenedView == this) {
            sOpenedView = null;
        }
        animateTo(0, false);
    }

    private void animateTo(int target, final boolean open) {
        // Only one animator drives scrollX at a time; the cancelled animator's listener skips its
        // callback.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((int) animation.getAnimatedValue(), 0);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled slide reports neither opened nor closed; only an animation that
                // reaches its target calls a listener.
                if (canceled) {
                    return;
                }
                if (open && mOpenedListener != null) {
                    mOpenedListener.onSwipeOpened();
                } else if (!open && mClosedListener != null) {
                    mClosedListener.SwipeClosed();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (sOpenedView == this) {
            sOpenedView = null;
        }
        // Resets the scroll without any callback, so a row that is attached again starts closed.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
