/*
 * Stacks a ViewPager and a row of dots in a FrameLayout and fills them from setImageResources,
 * which copies the list, makes one dot per item, sets a CyclePagerAdapter and starts the cycle. A
 * Handler reposts mCycleTask every CYCLE_DELAY to move to the next page, wrapping at the end.
 * Every page change, whether by the task or by swiping, goes through onPageSelected to showPage,
 * which recolours the dots and updates the caption. mCycling records whether cycling should run,
 * so a detach stops the task and a later attach restarts it.
 */
package com.melnodex.Controls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.entity.listDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: one page per item (getUp1() = the image URL, getUp3() = the caption shown in the
 * given TextView), a dot per page, and a change of page every 3 s while cycling.
 */
public class ImageCycleView extends LinearLayout
{
	/**
	 * Milliseconds between automatic page changes.
	 */
	private static final long CYCLE_DELAY = 3000;

	/** Loads the pictures and hears the taps. */
	public static interface ImageCycleViewListener
	{
		public void displayImage(String imageURL, ImageView imageView);

		public void onImageClick(listDate info, int position, View imageView);
	}

	private ViewPager mPager;
	private LinearLayout mDots;
	private List<listDate> mList = new ArrayList<listDate>();
	private ImageCycleViewListener mListener;
	private TextView mTitle;
	private Handler mHandler = new Handler();
	/**
	 * Whether cycling is wanted: set by startImageCycle, cleared by pushImageCycle and left
	 * unchanged on detach.
	 */
	private boolean mCycling;

	private Runnable mCycleTask = new Runnable()
	{
		@Override
		public void run()
		{
			// With one item or none there is no page to move to, but the task keeps rescheduling
			// itself.
			if (mList.size() > 1)
			{
				// Wraps around: with 4 items, page 3 goes to page 0.
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mList.size(), true);
			}
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public ImageCycleView(Context context)
	{
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		FrameLayout frame = new FrameLayout(context);
		addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPager = new ViewPager(context);
		frame.addView(mPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		mDots.setOrientation(HORIZONTAL);
		mDots.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams dotsParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		dotsParams.bottomMargin = dp(6);
		frame.addView(mDots, dotsParams);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				showPage(position);
			}
		});
	}

	/**
	 * Shows the items and starts cycling. title, when not null, shows the caption of the current page.
	 */
	public void setImageResources(List<listDate> list, ImageCycleViewListener listener, TextView title)
	{
		// A copy, so later changes to the caller's list do not reach the adapter.
		mList = new ArrayList<listDate>(list);
		mListener = listener;
		mTitle = title;
		mDots.removeAllViews();
		for (int i = 0; i < mList.size(); i++)
		{
			View dot = new View(getContext());
			LayoutParams params = new LayoutParams(dp(7), dp(7));
			params.leftMargin = dp(3);
			params.rightMargin = dp(3);
			mDots.addView(dot, params);
		}
		mPager.setAdapter(new CyclePagerAdapter());
		// Paints the dots and the caption for the first page.
		showPage(0);
		startImageCycle();
	}

	/** Starts (or restarts) the change of page every 3 s. */
	public void startImageCycle()
	{
		// Removing any pending task first keeps a restart from posting it twice.
		pushImageCycle();
		mCycling = true;
		mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
	}

	/** Stops the change of page. */
	public void pushImageCycle()
	{
		mCycling = false;
		mHandler.removeCallbacks(mCycleTask);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		// Only the posted task is dropped; mCycling is kept, so onAttachedToWindow can resume
		// cycling.
		mHandler.removeCallbacks(mCycleTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (mCycling)
		{
			startImageCycle();
		}
	}

	private void showPage(int position)
	{
		for (int i = 0; i < mDots.getChildCount(); i++)
		{
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			// The current page's dot gets the solid colour, and the others a translucent white.
			drawable.setColor(i == position ? Color.parseColor("#48c3fe") : Color.parseColor("#ccffffff"));
			mDots.getChildAt(i).setBackgroundDrawable(drawable);
		}
		// Guards against a position past the end of the list.
		if (mTitle != null && position < mList.size())
		{
			mTitle.setText(mList.get(position).getUp3());
		}
	}

	private int dp(int value)
	{
		// Rounds to the nearest pixel: 7 dp at density 2.75 is 19.25, plus 0.5 is 19.75, truncated
		// to 19.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class CyclePagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// Pages are the ImageViews themselves, so the view and the key are the same object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{
			final ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mListener != null)
					{
						// The final position captured when the page was created picks the item for
						// the tap.
						mListener.onImageClick(mList.get(position), position, v);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			if (mListener != null)
			{
				// The listener loads the picture into the page.
				mListener.displayImage(mList.get(position).getUp1(), imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The key returned by instantiateItem is the page view, so it can be removed directly.
			container.removeView((View) object);
		}
	}
}
