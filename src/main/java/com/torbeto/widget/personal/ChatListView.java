/*
 * Stacks a hidden progress bar above a ListView and watches touches on the list to detect a pull
 * down at the top. A drag of more than 50dp from where the finger went down shows the bar and
 * calls onPullDownLoadMore, provided the list is empty or its first row is fully in view. Further
 * pulls are ignored until onRefreshComplete clears the flag. The touch listener returns false for
 * every event, so the list still scrolls and handles its own taps.
 */
package com.torbeto.widget.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A chat list: a ListView with a loading row above it. Pulling down while the list shows its first
 * row shows the loading row and asks the listener for older messages; onRefreshComplete hides it.
 */
public class ChatListView extends LinearLayout {
    private final ListView mListView;
    private final ProgressBar mHeader;
    private final int mPullDistance;
    private OnRefreshListener mOnRefreshListener;
    private boolean isRefreshing = false;
    private float mDownY = -1;

    public ChatListView(Context context) {
        this(context, null);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 50dp in pixels serves both as the pull threshold and as the loading row's height; at a
        // density of 2 it is 100 px.
        mPullDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        mHeader = new ProgressBar(context);
        // A fifth of the row height above and below the spinner, so 20 px when the row is 100 px.
        int padding = mPullDistance / 5;
        mHeader.setPadding(0, padding, 0, padding);
        LayoutParams headerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mPullDistance);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        mHeader.setVisibility(GONE);
        addView(mHeader, headerParams);

        mListView = new ListView(context);
        mListView.setDivider(null);
        // In normal transcript mode the list scrolls to the newest item on a data change only if
        // its last row is already visible.
        mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // If the down event was not seen, the first move becomes the start point,
                        // and the pull is measured from there.
                        if (mDownY < 0) {
                            mDownY = event.getY();
                        }
                        // With a 100 px threshold, a finger pressed at y 40 and moved to y 150 has
                        // travelled 110 px, which starts a refresh; isRefreshing keeps further
                        // moves from calling the listener again.
                        if (!isRefreshing && isAtTop() && event.getY() - mDownY > mPullDistance) {
                            startRefresh();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mDownY = -1;
                        break;
                }
                return false;
            }
        });
    }

    private boolean isAtTop() {
        // An empty list, or one whose rows are not yet laid out, counts as being at the top.
        if (mListView.getCount() == 0 || mListView.getChildCount() == 0) {
            return true;
        }
        return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    private void startRefresh() {
        isRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onPullDownLoadMore();
        }
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Hides the loading row; the next pull at the top loads again.
     */
    public void onRefreshComplete() {
        isRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public interface OnRefreshListener {
        void onPullDownLoadMore();
    }
}
