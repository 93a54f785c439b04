/*
 * Maps the IRefreshHeader callbacks onto four states, and setState turns each state into the hint
 * text and the spinner's visibility. onMove records the pulled distance and switches between
 * normal and release-to-refresh as the pull crosses the header's height. onRelease then tells the
 * list whether to start refreshing, and refreshComplete and onReset bring the header back to done
 * and normal. mState and mVisibleHeight are the only state the callbacks share.
 */
package com.torbeto.widget.personal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;

/**
 * The pull-to-refresh header of the LRecyclerView lists: a hint that follows the pull (pull down,
 * release to refresh, refreshing, done) with a spinner while refreshing.
 */
public class PRefreshHeader extends LinearLayout implements IRefreshHeader {
    private final ProgressBar mProgressBar;
    private final TextView mHint;
    /**
     * 50dp in pixels; it is also the pull threshold while the header has not been laid out any
     * taller.
     */
    private final int mMinHeight;
    /**
     * onMove changes this only while it is NORMAL or RELEASE_TO_REFRESH, so pulling during
     * refreshing or done leaves the hint as it is.
     */
    private int mState = STATE_NORMAL;
    private int mVisibleHeight = 0;

    public PRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mMinHeight = dp(50);
        setMinimumHeight(mMinHeight);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(GONE);
        int size = dp(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = dp(8);
        addView(mProgressBar, progressParams);

        mHint = new TextView(context);
        mHint.setTextColor(Color.parseColor("#9B9B9B"));
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the first hint; without this call the text stays empty until the first callback
        // arrives.
        setState(STATE_NORMAL);
    }

    /**
     * Any value other than the three named states falls to the default branch and shows the
     * pull-down hint.
     */
    private void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mProgressBar.setVisibility(GONE);
                mHint.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mProgressBar.setVisibility(VISIBLE);
                mHint.setText("正在刷新...");
                break;
            case STATE_DONE:
                mProgressBar.setVisibility(GONE);
                mHint.setText("刷新完成");
                break;
            default:
                mProgressBar.setVisibility(GONE);
                mHint.setText("下拉刷新");
                break;
        }
    }

    @Override
    public void onReset() {
        mVisibleHeight = 0;
        setState(STATE_NORMAL);
    }

    @Override
    public void onPrepare() {
        setState(STATE_NORMAL);
    }

    @Override
    public void onRefreshing() {
        setState(STATE_REFRESHING);
    }

    @Override
    public void onMove(float offSet, float sumOffSet) {
        // sumOffSet is the total pull distance; it is truncated to int here and returned by
        // getVisibleHeight.
        mVisibleHeight = (int) sumOffSet;
        if (mState == STATE_NORMAL || mState == STATE_RELEASE_TO_REFRESH) {
            // The threshold is the larger of the laid-out height and 50dp. For example, with
            // height 0 at density 3 it is 150px, so a pull of 150 or more shows
            // release-to-refresh, and pulling back below 150 returns to normal.
            int height = Math.max(getHeight(), mMinHeight);
            setState(sumOffSet >= height ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        }
    }

    @Override
    public boolean onRelease() {
        // A refresh starts only if the pull was past the threshold at the moment of release.
        return mState == STATE_RELEASE_TO_REFRESH;
    }

    @Override
    public void refreshComplete() {
        setState(STATE_DONE);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public int getVisibleHeight() {
        return mVisibleHeight;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
