/*
 * Keeps a pull-to-refresh header hidden above the list by a negative top padding and reveals it
 * while the user pulls down from the top. The header moves through DONE, PULL_TO_REFRESH,
 * RELEASE_TO_REFRESH and REFRESHING. onScroll records the visible range that both onTouchEvent (is
 * the header the first row?) and onScrollStateChanged (is the last row visible?) rely on. Loading
 * more is refused while refreshing, and mLoadingMore stays set until onLoadMoreComplete.
 */
package com.melnodex.Controls;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-to-refresh (a header, position 0) and load-more (a footer, shown while
 * setCanLoadMore(true)). Pulling the top down past the header's height and letting go calls
 * OnRefreshListener.onRefresh(); reaching the bottom, or tapping the footer, calls
 * OnLoadMoreListener.onLoadMore(). The owner answers with onRefreshComplete() / onLoadMoreComplete().
 * Because of the header, item positions given to an OnItemClickListener start at 1.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener
{
	public interface OnRefreshListener
	{
		public void onRefresh();
	}

	public interface OnLoadMoreListener
	{
		public void onLoadMore();
	}

	/**
	 * Header states: DONE means hidden, PULL_TO_REFRESH partly pulled, RELEASE_TO_REFRESH pulled
	 * past its height, and REFRESHING shown while the owner reloads.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private OnRefreshListener mRefreshListener;
	private OnLoadMoreListener mLoadMoreListener;

	private LinearLayout mHeadView;
	private TextView mHeadText;
	private TextView mHeadTime;
	private int mHeadHeight;
	private TextView mFootText;

	private int mState = DONE;
	/**
	 * True while a pull is being measured from mStartY.
	 */
	private boolean mRecording;
	private float mStartY;
	private boolean mCanLoadMore = false;
	/**
	 * Set from the start of a load until onLoadMoreComplete, so repeated scrolls or taps start
	 * only one load.
	 */
	private boolean mLoadingMore;
	private int mFirstItem;
	private int mLastItem;
	private int mTotalItems;

	public CustomListView(Context context)
	{
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		mHeadView = new LinearLayout(context);
		mHeadView.setOrientation(LinearLayout.VERTICAL);
		mHeadView.setGravity(Gravity.CENTER);
		mHeadText = new TextView(context);
		mHeadText.setTextColor(Color.parseColor("#666666"));
		mHeadText.setText("下拉刷新");
		mHeadTime = new TextView(context);
		mHeadTime.setTextColor(Color.parseColor("#999999"));
		mHeadTime.setTextSize(12);
		mHeadView.addView(mHeadText);
		mHeadView.addView(mHeadTime);
		mHeadView.setPadding(0, padding, 0, padding);
		// Measuring with an unspecified size gives the header's natural height including both
		// paddings; a top padding of minus that height then hides it, so a measured 120 gives
		// -120.
		mHeadView.measure(0, 0);
		mHeadHeight = mHeadView.getMeasuredHeight();
		mHeadView.setPadding(0, -mHeadHeight, 0, padding);
		// Added as a non-selectable header, so it is position 0.
		addHeaderView(mHeadView, null, false);

		mFootText = new TextView(context);
		mFootText.setGravity(Gravity.CENTER);
		mFootText.setPadding(0, padding, 0, padding);
		mFootText.setTextColor(Color.parseColor("#666666"));
		mFootText.setText("更多");
		mFootText.setVisibility(View.GONE);
		mFootText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadMore();
			}
		});
		// The wrapper stays in place as the footer while only the text is hidden, so
		// setCanLoadMore can show and hide it without adding or removing footers.
		LinearLayout foot = new LinearLayout(context);
		foot.addView(mFootText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(foot, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener)
	{
		mRefreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener)
	{
		mLoadMoreListener = listener;
	}

	/** Shows or hides the load-more footer. */
	public void setCanLoadMore(boolean canLoadMore)
	{
		mCanLoadMore = canLoadMore;
		mFootText.setText("更多");
		mFootText.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
	}

	public void onRefreshComplete()
	{
		mState = DONE;
		// Stamps the time of this completion in the header's second line.
		mHeadTime.setText("最近更新：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		changeHeader();
	}

	public void onLoadMoreComplete()
	{
		mLoadingMore = false;
		mFootText.setText("更多");
	}

	private void loadMore()
	{
		if (mCanLoadMore && !mLoadingMore && mState != REFRESHING && mLoadMoreListener != null)
		{
			mLoadingMore = true;
			mFootText.setText("正在加载...");
			mLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// Fires when scrolling stops with the last row, footer included, in view, that is when
		// firstVisible + visibleCount equals the total count.
		if (scrollState == SCROLL_STATE_IDLE && mTotalItems > 0 && mLastItem == mTotalItems)
		{
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		mFirstItem = firstVisibleItem;
		mLastItem = firstVisibleItem + visibleItemCount;
		mTotalItems = totalItemCount;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// A pull is tracked only when a listener is set and no refresh is running; the event
		// always still goes to ListView below.
		if (mRefreshListener != null && mState != REFRESHING)
		{
			switch (ev.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				if (mFirstItem == 0)
				{
					mRecording = true;
					mStartY = ev.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A move that reaches the top partway through a gesture starts the pull from that
				// point.
				if (!mRecording && mFirstItem == 0)
				{
					mRecording = true;
					mStartY = ev.getY();
				}
				if (mRecording)
				{
					// The pull is half the finger travel: moving 300 px gives 150, and with a
					// header 120 high the state becomes RELEASE_TO_REFRESH with a top padding of
					// 30.
					int pull = (int) ((ev.getY() - mStartY) / 2);
					if (pull > 0)
					{
						mState = pull >= mHeadHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						mHeadView.setPadding(0, pull - mHeadHeight, 0, mHeadView.getPaddingBottom());
						mHeadText.setText(mState == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
						// Keeps the list at its top while the header grows.
						setSelection(0);
					}
					else if (mState != DONE)
					{
						// Pushing back up to or past the start point hides the header again.
						mState = DONE;
						changeHeader();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mState == RELEASE_TO_REFRESH)
				{
					// Releasing past the header's height starts the refresh; changeHeader runs
					// first, so the header is fully shown while onRefresh works.
					mState = REFRESHING;
					changeHeader();
					mRefreshListener.onRefresh();
				}
				else if (mState == PULL_TO_REFRESH)
				{
					mState = DONE;
					changeHeader();
				}
				// Recording ends with each gesture, so the next one starts fresh.
				mRecording = false;
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	private void changeHeader()
	{
		if (mState == REFRESHING)
		{
			// A top padding of 0 shows the whole header; in the other branch, the negative height
			// hides it again.
			mHeadView.setPadding(0, 0, 0, mHeadView.getPaddingBottom());
			mHeadText.setText("正在刷新...");
		}
		else
		{
			mHeadView.setPadding(0, -mHeadHeight, 0, mHeadView.getPaddingBottom());
			mHeadText.setText("下拉刷新");
		}
	}
}
