/*
 * Builds a drop-down menu whose rows are TextViews appended to a vertical LinearLayout inside a
 * focusable PopupWindow. Each row's click listener captures its own index, so the registered
 * listener receives a position rather than a view. Showing the menu can dim the host activity by
 * lowering its window alpha to 0.7. The dismiss listener restores alpha 1, so the activity is
 * undimmed however the popup closes.
 */
package com.torbeto.widget.personal;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbeto.entity.personal.data.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A small drop-down menu of text rows in a PopupWindow; a tap on a row reports its position (the
 * order of addMenuItem).
 */
public class PopMenu {
    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mContent;
    private final List<MenuItem> mItems = new ArrayList<>();
    private OnMenuItemClickListener mListener;
    private boolean isDimBackground = true;

    public PopMenu(Activity activity) {
        mActivity = activity;
        mContent = new LinearLayout(activity);
        mContent.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        mContent.setBackground(background);
        // The last argument makes the popup focusable, so it takes touches and the back key.
        // Together with the transparent background and outside-touchable, a tap outside dismisses
        // it.
        mPopupWindow = new PopupWindow(mContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside taps and dismiss(). When dimming was
                // off, setting alpha 1 changes nothing.
                setBackgroundAlpha(1f);
            }
        });
    }

    public void addMenuItem(MenuItem item) {
        // The index is read before the add, so the first item gets 0 and the second gets 1. It is
        // final so that each row's listener reports its own index.
        final int position = mItems.size();
        mItems.add(item);
        TextView row = new TextView(mActivity);
        row.setText(item.getText());
        row.setTextColor(Color.parseColor("#262626"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setGravity(Gravity.CENTER);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come before a listener is set are ignored.
                if (mListener != null) {
                    mListener.onMenuItemClick(position);
                }
            }
        });
        // Height 0 with weight 1 makes the rows split a fixed height set through setHeight
        // equally. With the default wrap-content height, each row takes its text's height instead.
        mContent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * The rows carry text only, so there is no icon to show or hide.
     */
    public void showIcon(boolean show) {
    }

    /**
     * Whether the screen behind is darkened while the menu is open.
     */
    public void dimBackground(boolean dim) {
        isDimBackground = dim;
    }

    public void needAnimationStyle(boolean need) {
        // 0 clears the animation style; otherwise the platform dialog animation is used.
        mPopupWindow.setAnimationStyle(need ? android.R.style.Animation_Dialog : 0);
    }

    public void setWidth(int width) {
        mPopupWindow.setWidth(width);
    }

    public void setHeight(int height) {
        mPopupWindow.setHeight(height);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (isDimBackground) {
            // The dim lowers the alpha of the whole activity window; it is not a separate scrim
            // view.
            setBackgroundAlpha(0.7f);
        }
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the window's attributes and applies them again, because editing the object alone
        // has no effect until setAttributes is called.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mActivity.getResources().getDisplayMetrics());
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
