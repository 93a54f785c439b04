/*
 * Shows a two-page comment screen, received and sent comments, in the same tab-and-pager layout
 * the mail screen uses. initView adds two titled tabs and links them to the pager. setupViewPager
 * then installs the adapter, gives both tabs custom title views and highlights the first. The
 * selection listener is added last and restyles tabs as the selection moves; reselecting a tab
 * does nothing.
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
import com.torbeto.fragment.personal.message.PMsgReceiveFragment;
import com.torbeto.fragment.personal.message.PMsgSendFragment;
import com.orhanobut.logger.Logger;

/**
 * 用户评论
 */

public class PMessageFragment extends BaseFragment {

  @BindView(R.id.personal_tl) TabLayout personalMessageTl;
  @BindView(R.id.personal_vp) ViewPager personalMessageVp;

  @Override protected int getLayoutId() {
    return R.layout.fragment_personal_tablayout;
  }

  @Override protected void initView(View view, Bundle savedInstanceState) {
    personalMessageTl.addTab(personalMessageTl.newTab().setText("收到的评论"));
    personalMessageTl.addTab(personalMessageTl.newTab().setText("发出的评论"));
    personalMessageTl.setupWithViewPager(personalMessageVp);
    // Must run after setupWithViewPager and before the listener is added: because no listener
    // exists yet, the first tab is highlighted by a direct setTabView call.
    setupViewPager(personalMessageVp);
    personalMessageTl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        setTabView(tab, true);
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
        setTabView(tab, false);
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  private void setupViewPager(ViewPager mViewPager) {
    PViewPagerAdapter adapter = new PViewPagerAdapter(getChildFragmentManager());
    // These titles are repeated in the getTabView calls below and must be kept in step.
    adapter.addFragment(PMsgReceiveFragment.newInstance(), "收到的评论");
    adapter.addFragment(PMsgSendFragment.newInstance(), "发出的评论");
    mViewPager.setAdapter(adapter);

    // Named tabSystem and tabMyself as in the mail screen, but these are the received and sent
    // comment tabs; getTabAt returns null for a missing index.
    TabLayout.Tab tabSystem = personalMessageTl.getTabAt(0);
    if (tabSystem != null) {
      Logger.i("tabSystem");
      tabSystem.setCustomView(adapter.getTabView(getContext(), "收到的评论"));
      setTabView(tabSystem, true);
    }

    TabLayout.Tab tabMyself = personalMessageTl.getTabAt(1);
    if (tabMyself != null) {
      Logger.i("tabMyself");
      tabMyself.setCustomView(adapter.getTabView(getContext(), "发出的评论"));
    }
  }

  // Highlights the title and shows the indicator of the selected tab
  private void setTabView(TabLayout.Tab tab, boolean is) {
    // Does nothing for a tab with no custom view. When is is false, the title turns grey and the
    // indicator is set to GONE, so it takes no layout space.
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
