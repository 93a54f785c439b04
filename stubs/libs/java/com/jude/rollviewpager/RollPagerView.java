// Stand-in for RollViewPager's com.jude.rollviewpager.RollPagerView (library not served here): a ViewPager that turns to the next
// page every play delay while it is shown, with a page indicator along its bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;



public class RollPagerView extends RelativeLayout {
    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mHintView;
    private PagerAdapter mAdapter;
    private int mDelay;
    private boolean mPlaying;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying || mAdapter == null || mAdapter.getCount() <= 1) {
                return;
            }
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getCount());
            mHandler.postDelayed(this, mDelay);
        }
    };

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Custom layout attributes are ignored in this stub: only the standard ones reach the
     * RelativeLayout. RollViewPager reads its own attributes, such as the play delay, from the
     * layout. Here the pages turn only after setPlayDelay is called with a positive delay.
     */
    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    ((HintView) mHintView).setCurrent(position);
                }
            }
        });
    }

    public <T extends View & HintView> void setHintView(T hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        hintView.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, lp);
        initHint();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(mObserver);
        initHint();
    }

    /** Time between two pages, in milliseconds. */
    public void setPlayDelay(int delay) {
        mDelay = delay;
        resume();
    }

    /** The page turn's animation time; the ViewPager's own is used. */
    public void setAnimationDurtion(int duration) {
    }

    /** Starts (or restarts) turning the pages. */
    public void resume() {
        mHandler.removeCallbacks(mNext);
        mPlaying = mDelay > 0;
        if (mPlaying && isAttachedToWindow()) {
            mHandler.postDelayed(mNext, mDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            mHandler.removeCallbacks(mNext);
            mHandler.postDelayed(mNext, mDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }

    private void initHint() {
        if (mHintView != null && mAdapter != null) {
            ((HintView) mHintView).initView(mAdapter.getCount(), Gravity.CENTER_HORIZONTAL);
            ((HintView) mHintView).setCurrent(mViewPager.getCurrentItem());
        }
    }
}
