// Stand-in for LRecyclerView's com.github.jdsjlzx.recyclerview.LRecyclerView (library not served here): a RecyclerView with
// pull-to-refresh through the header the code sets, load-more when the end is reached, and a footer with hint and colours.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.IRefreshHeader;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Pull-to-refresh does nothing until setRefreshHeader is called, because this stub installs no
 * refresh header of its own, unlike LRecyclerView, which sets up its default arrow refresh header
 * when pull refresh is enabled.
 */
public class LRecyclerView extends RecyclerView {
    private static final float DRAG_RATE = 2f;

    private final FrameLayout mRefreshRow;
    private final LinearLayout mFooter;
    private final ProgressBar mFooterProgress;
    private final TextView mFooterHint;

    private IRefreshHeader mRefreshHeader;
    private LRecyclerViewAdapter mWrapAdapter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private boolean mPulling;
    private float mLastY = -1;
    private int mRefreshRowHeight;

    private String mLoadingHint = "Loading...";
    private String mNoMoreHint = "No more";
    private String mNoNetworkHint = "Network error";

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshRow = new FrameLayout(context);
        mRefreshRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        mFooter = new LinearLayout(context);
        mFooter.setOrientation(LinearLayout.HORIZONTAL);
        mFooter.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setIndeterminate(true);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mFooter.addView(mFooterProgress, new LinearLayout.LayoutParams(size, size));
        mFooterHint = new TextView(context);
        mFooterHint.setPadding(pad, 0, 0, 0);
        mFooter.addView(mFooterHint);
        showFooterNormal();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setRefreshHeaderView(mRefreshRow);
            mWrapAdapter.setFooterView(mLoadMoreEnabled ? mFooter : null);
        }
        super.setAdapter(adapter);
    }

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
        mRefreshRow.removeAllViews();
        View view = refreshHeader.getHeaderView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mRefreshRow.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (mWrapAdapter != null) {
            mWrapAdapter.setFooterView(enabled ? mFooter : null);
        }
    }

    /** The style of the load-more indicator; the footer shows a plain progress bar whatever the style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Colour resources of the footer's indicator, hint text and background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        Context context = getContext();
        if (mFooterProgress.getIndeterminateDrawable() != null) {
            mFooterProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, indicatorColor),
                    PorterDuff.Mode.SRC_IN);
        }
        mFooterHint.setTextColor(ContextCompat.getColor(context, hintColor));
        mFooter.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
    }

    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        mLoadingHint = loading;
        mNoMoreHint = noMore;
        mNoNetworkHint = noNetwork;
        if (mLoadingData) {
            showFooterLoading();
        } else if (mNoMore) {
            showFooterNoMore();
        }
    }

    /** Ends the running refresh or load-more. */
    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            mRefreshing = false;
            mNoMore = false;
            if (mRefreshHeader != null) {
                mRefreshHeader.refreshComplete();
                mRefreshHeader.onReset();
            }
            setRefreshRowHeight(0);
            showFooterNormal();
        } else if (mLoadingData) {
            mLoadingData = false;
            if (!mNoMore) {
                showFooterNormal();
            }
        }
    }

    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        if (noMore) {
            showFooterNoMore();
        } else {
            showFooterNormal();
        }
    }

    /** Shows the header refreshing and calls the refresh listener, as a pull would. */
    public void forceToRefresh() {
        if (mRefreshing || mLoadingData) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    private void startRefresh() {
        mRefreshing = true;
        setRefreshRowHeight(refreshHeight());
        if (mRefreshHeader != null) {
            mRefreshHeader.onRefreshing();
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private int refreshHeight() {
        View header = mRefreshHeader == null ? null : mRefreshHeader.getHeaderView();
        int height = 0;
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = header.getMeasuredHeight();
        }
        return height > 0 ? height : (int) (50 * getResources().getDisplayMetrics().density);
    }

    private void setRefreshRowHeight(int height) {
        mRefreshRowHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = mRefreshRow.getLayoutParams();
        lp.height = mRefreshRowHeight;
        mRefreshRow.setLayoutParams(lp);
    }

    private boolean isOnTop() {
        // the refresh row sits in the adapter's row view of its holder
        View row = (View) mRefreshRow.getParent();
        return row != null && row.getParent() != null && row.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = (e.getRawY() - mLastY) / DRAG_RATE;
                mLastY = e.getRawY();
                if (mPullRefreshEnabled && !mRefreshing && mRefreshHeader != null && isOnTop()
                        && (delta > 0 || mRefreshRowHeight > 0)) {
                    if (!mPulling) {
                        mPulling = true;
                        mRefreshHeader.onPrepare();
                    }
                    setRefreshRowHeight((int) (mRefreshRowHeight + delta));
                    mRefreshHeader.onMove(delta, mRefreshRowHeight);
                    if (mRefreshRowHeight > 0) {
                        return true;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (mPulling) {
                    mPulling = false;
                    boolean wants = mRefreshHeader.onRelease();
                    if (wants || mRefreshRowHeight >= refreshHeight()) {
                        startRefresh();
                    } else {
                        setRefreshRowHeight(0);
                        mRefreshHeader.onReset();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && getScrollState() != SCROLL_STATE_DRAGGING) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mRefreshing || mLoadingData || mNoMore
                || mWrapAdapter == null || mWrapAdapter.getInnerAdapter().getItemCount() == 0) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            for (int p : into) {
                last = Math.max(last, p);
            }
        }
        if (last >= manager.getItemCount() - 1) {
            mLoadingData = true;
            showFooterLoading();
            mLoadMoreListener.onLoadMore();
        }
    }

    private void showFooterNormal() {
        mFooterProgress.setVisibility(GONE);
        mFooterHint.setText("");
        mFooterHint.setVisibility(GONE);
    }

    private void showFooterLoading() {
        mFooterProgress.setVisibility(VISIBLE);
        mFooterHint.setText(mLoadingHint);
        mFooterHint.setVisibility(VISIBLE);
    }

    private void showFooterNoMore() {
        mFooterProgress.setVisibility(GONE);
        mFooterHint.setText(mNoMoreHint);
        mFooterHint.setVisibility(VISIBLE);
    }
}
