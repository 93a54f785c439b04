// Stand-in for RollViewPager's com.jude.rollviewpager.HintView (library not served here): the page indicator RollPagerView drives.
package com.jude.rollviewpager;

public interface HintView {
    /** Builds the indicator for length pages. */
    void initView(int length, int gravity);

    /** Marks the current page. */
    void setCurrent(int current);
}
