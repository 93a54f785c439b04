/*
 * ViewPager whose swiping can be switched on and off at run time. While isScroll is false, both
 * touch hooks return false, so the pager neither takes touches from its children nor pages on
 * drags. Page changes made in code through the ViewPager API are not affected by this flag.
 */
package com.torbeto.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 描述：自定义ViewPager
 */
public class CommonViewPager extends ViewPager {
    /**
     * 是否可以滑动标志
     */
    private boolean isScroll = true;

    public CommonViewPager(Context context) {
        // Chains to the two-argument constructor with null attributes, so both constructors share
        // one setup path.
        this(context, null);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否能滑动
     *
     * @param isScroll 是否能滑动标志
     */
    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false leaves the gesture to the child views instead of the pager.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
}
