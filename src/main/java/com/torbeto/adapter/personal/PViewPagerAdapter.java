/*
 * Keeps fragments and their titles in two lists filled through addFragment, and serves them by
 * position to the pager and its tab strip; getTabView builds a tab's custom view from any title it
 * is given, independent of those lists.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torbeto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages with titles for a TabLayout, and the custom view of a tab (a title over an indicator).
 */
public class PViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * mFragments and mTitles share indexes: addFragment is the only writer and appends to both at
     * once, so position i in one always matches position i in the other.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public PViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    public View getTabView(Context context, String title) {
        // Inflated with a null parent, so the layout attributes on the XML root are not applied
        // until the view is attached somewhere.
        View view = LayoutInflater.from(context).inflate(R.layout.personal_tab_view, null);
        TextView tv = (TextView) view.findViewById(R.id.personal_tab_view_tv);
        tv.setText(title);
        return view;
    }
}
