/*
 * Shows a two-page message screen: a TabLayout above a ViewPager whose pages are a system-message
 * fragment and a personal-message fragment, each tab carrying a custom title view. initView runs
 * init, which links the tabs to the pager, installs the adapter and styles the first tab as
 * selected. Only after that does it listen for selection changes, which restyle tabs through
 * setTabView.
 */
package com.torbeto.fragment.personal;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torbeto.R;
import com.torbeto.adapter.personal.PViewPagerAdapter;
import com.torbeto.base.BaseFragment;
import com.torbeto.fragment.personal.mail.PMailMyselfFragment;
import com.torbeto.fragment.personal.mail.PMailSystemFragment;
import com.orhanobut.logger.Logger;

/**
 * 消息
 */

public class PMailFragment extends BaseFragment {

  @BindView(R.id.personal_tl) TabLayout personalTl;
  @BindView(R.id.personal_vp) ViewPager personalVp;

  @Override protected int getLayoutId() {
    return R.layout.fragment_personal_tablayout;
  }

  @Override protected void initView(View view, Bundle savedInstanceState) {
    init();
  }

  private void init() {

    personalTl.addTab(personalTl.newTab());
    personalTl.addTab(personalTl.newTab());

    personalTl.setupWithViewPager(personalVp);

    setupViewPager(personalVp);
    // Registered after setupViewPager, so this listener never sees the first tab's initial
    // selection; that highlight is applied directly in setupViewPager.
    personalTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        setTabView(tab, true);
        Logger.i(String.valueOf(tab));
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
        setTabView(tab, false);
        Logger.i(String.valueOf(tab));
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
        Logger.i(String.valueOf(tab));
      }
    });
  }

  private void setupViewPager(ViewPager mViewPager) {
    // Uses the child fragment manager because the pages are nested inside this fragment.
    PViewPagerAdapter adapter = new PViewPagerAdapter(getChildFragmentManager());
    // Each title is used twice, once as the page title here and once as the custom tab text below,
    // so any change must be made in both places.
    adapter.addFragment(PMailSystemFragment.newInstance(), "系统消息");
    adapter.addFragment(PMailMyselfFragment.newInstance(), "我的消息");
    mViewPager.setAdapter(adapter);

    // getTabAt returns null for an index with no tab, hence the null check before each custom view
    // is set.
    TabLayout.Tab tabSystem = personalTl.getTabAt(0);
    if (tabSystem != null) {
      tabSystem.setCustomView(adapter.getTabView(getContext(), "系统消息"));
      // Styled by hand because no selection listener exists yet; the second tab keeps whatever
      // look getTabView gives it until it is first selected.
      setTabView(tabSystem, true);
    }

    TabLayout.Tab tabMyself = personalTl.getTabAt(1);
    if (tabMyself != null) {
      tabMyself.setCustomView(adapter.getTabView(getContext(), "我的消息"));
    }
  }

  // Highlights the title and shows the indicator of the selected tab
  private void setTabView(TabLayout.Tab tab, boolean is) {
    // Tabs without a custom view are left untouched.
    View tabView = tab.getCustomView();
    if (tabView != null) {
      TextView tv = (TextView) tabView.findViewById(R.id.personal_tab_view_tv);
      View tabV = tabView.findViewById(R.id.personal_tab_view_v);

      if (is) {
        tv.setTextColor(getResources().getColor(R.color.button_blue));
        tabV.setVisibility(View.VISIBLE);
      } else {
        tv.setTextColor(getResources().getColor(R.color.text_gray));
        tabV.setVisibility(View.GONE);
      }
    }
  }
}
