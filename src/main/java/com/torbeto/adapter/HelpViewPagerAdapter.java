/*
 * Serves a ViewPager from a list of ready-made ImageViews. A page's view is added to the container
 * when it is needed and removed when it is dropped, and the view itself serves as the page key.
 */
package com.torbeto.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The guide's image pages: each page is one of the given ImageViews.
 */
public class HelpViewPagerAdapter extends PagerAdapter {
    private List<ImageView> mList;

    public HelpViewPagerAdapter(List<ImageView> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must remove this ImageView before the
        // pager adds it again.
        ImageView view = mList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
