// Stand-in for FlycoTabLayout's com.flyco.tablayout.CommonTabLayout (library not served here): a row of tabs built from
// CustomTabEntity (title, and the selected or unselected icon when one is given), an underline under the current tab,
// and the selection callback.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Colours, 14sp text and the 2dp underline are fixed here, and Flyco's styling attributes in the
 * AttributeSet are ignored. Clicking the current tab calls only onTabReselect; clicking another
 * tab selects it before onTabSelect runs, and setCurrentTab calls no listener. setTabData keeps
 * the current index unless it is past the last tab, for example 3 with two tabs, which resets it
 * to 0.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#FF5A5F");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint();
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < mTabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(mTabEntities.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab == position) {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    } else {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            CustomTabEntity entity = mTabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            float h = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
