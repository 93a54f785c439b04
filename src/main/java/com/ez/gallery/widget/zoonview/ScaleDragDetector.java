/*
 * Feeds each touch event to a ScaleGestureDetector for pinches and tracks the centroid of the
 * fingers for drags, reporting both to the OnGestureListener given by setOnGestureListener. A move
 * counts as a drag only after it passes the system touch slop, and drags are held back while a
 * pinch runs. On lifting after a drag, a VelocityTracker decides whether to report a fling. The
 * tracker lives from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
 */
package com.ez.gallery.widget.zoonview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns touch events into drags, flings (on lifting a dragging finger fast) and pinch scales for
 * the zooming crop view.
 */
public class ScaleDragDetector implements GestureDetector {
    private final ScaleGestureDetector mScaleDetector;
    private final float mTouchSlop;
    private final float mMinFlingVelocity;
    private OnGestureListener mListener;
    private VelocityTracker mVelocityTracker;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public ScaleDragDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A bad factor is dropped; returning false also leaves the detector's previous
                // span in place, so the next factor is measured from it.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                if (mListener != null) {
                    mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so isInProgress already reflects this event
        // in the checks below.
        mScaleDetector.onTouchEvent(event);
        // Using the average of all fingers keeps a drag steady when a second finger lands.
        float x = averageX(event);
        float y = averageY(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                mLastX = x;
                mLastY = y;
                mDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Adding or lifting a finger moves the average at once; resetting the last point
                // here keeps that jump from being reported as a drag.
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (!mDragging) {
                    // Until dragging starts, the last point stays at the down position, so the
                    // slop is measured from there.
                    mDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                if (mDragging) {
                    // During a pinch the last point is still advanced, so no drag jump is reported
                    // when the pinch ends.
                    if (mListener != null && !mScaleDetector.isInProgress()) {
                        mListener.onDrag(dx, dy);
                    }
                    mLastX = x;
                    mLastY = y;
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                    // Velocities are in pixels per second, and the fling is reported with them
                    // negated.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    float vy = mVelocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= mMinFlingVelocity && mListener != null) {
                        mListener.onFling(mLastX, mLastY, -vx, -vy);
                    }
                }
                // falls through: the gesture ends
            case MotionEvent.ACTION_CANCEL:
                // Reached from both ACTION_UP and ACTION_CANCEL, so the tracker is released
                // whichever one ends the gesture.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mDragging = false;
                break;
            default:
                break;
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean isDragging() {
        return mDragging;
    }

    @Override
    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    private static float averageX(MotionEvent event) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            // On ACTION_POINTER_UP the lifting finger is still in the event, so skipping it makes
            // the average match the remaining fingers; with fingers at x 100 and 300 and the
            // second lifting, the result is 100, not 200.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                continue;
            }
            sum += event.getX(i);
            count++;
        }
        // With no remaining pointers the result is 0, avoiding a division by zero.
        return count == 0 ? 0 : sum / count;
    }

    private static float averageY(MotionEvent event) {
        float sum = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                continue;
            }
            sum += event.getY(i);
            count++;
        }
        return count == 0 ? 0 : sum / count;
    }
}
