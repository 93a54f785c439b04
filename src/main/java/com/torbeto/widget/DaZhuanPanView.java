/*
 * Image view that adds no behavior to AppCompatImageView; each of its three constructors only
 * passes its arguments to the matching super constructor.
 */
package com.torbeto.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class DaZhuanPanView extends AppCompatImageView {
    public DaZhuanPanView(Context context) {
        super(context);
    }

    public DaZhuanPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaZhuanPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {

    }
}
