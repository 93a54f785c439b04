/*
 * Lays out three image buttons along an arc: the constructor creates them, onMeasure sizes each at
 * 60dp, and onLayout places child i at ANGLES[i] around a point half a button above the bottom
 * centre.
 */
package com.torbeto.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbeto.R;

/**
 * The PK screen's choice of rock, scissors or paper: three buttons on an arc over the middle of
 * the view's bottom edge. A tap reports the button's position (0, 1, 2) to the listener, if one
 * is set.
 */
public class ArcMenu extends ViewGroup {
    private static final int[] ITEMS = {R.drawable.ic_quan_01, R.drawable.ic_quan_02, R.drawable.ic_quan_03};
    /**
     * Angles of the buttons, in degrees from the right along the upper half circle.
     */
    private static final float[] ANGLES = {150f, 90f, 30f};

    private final int mItemSize;
    private OnMenuItemClickListener mListener;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 60dp in pixels, e.g. 120 at a density of 2.
        mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        for (int i = 0; i < ITEMS.length; i++) {
            final int position = i;
            ImageView item = new ImageView(context);
            item.setImageResource(ITEMS[i]);
            item.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before any listener is set, or after it is set to null, do nothing.
                    if (mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
            // Children are added in ITEMS order, so child i draws ITEMS[i], reports position i and
            // sits at ANGLES[i].
            addView(item, new LayoutParams(mItemSize, mItemSize));
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(mItemSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // resolveSize keeps room for 4x2 buttons unless the parent fixes a size or caps it lower.
        int width = resolveSize(mItemSize * 4, widthMeasureSpec);
        int height = resolveSize(mItemSize * 2, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        float centerX = width / 2f;
        float centerY = height - mItemSize / 2f;
        // The radius fits the arc into the smaller of half the width and the height, less half a
        // button, clamped at zero. E.g. width 480, height 300, button 120: centre (240, 240),
        // radius 180, so the 90° button's corner lands at (180, 0) and the 150° one at (24, 90).
        float radius = Math.max(0, Math.min(width / 2f, height) - mItemSize / 2f);
        for (int i = 0; i < getChildCount(); i++) {
            double angle = Math.toRadians(ANGLES[i % ANGLES.length]);
            int x = (int) (centerX + radius * Math.cos(angle) - mItemSize / 2f);
            // The sine is subtracted because screen y grows downward, which puts the arc above the
            // centre.
            int y = (int) (centerY - radius * Math.sin(angle) - mItemSize / 2f);
            getChildAt(i).layout(x, y, x + mItemSize, y + mItemSize);
        }
    }
}
