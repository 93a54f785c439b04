/*
 * Contract for a touch gesture detector that takes MotionEvents, reports drag and scale state, and
 * passes gestures to an OnGestureListener.
 */
package com.ez.gallery.widget.zoonview;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean onTouchEvent(MotionEvent event);

    boolean isDragging();

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);

}
