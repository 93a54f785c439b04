/*
 * Connects HomeFragment's view fields to the views with matching ids under the inflated root, and
 * later drops those references. The constructor fills every field at once through
 * Utils.findRequiredViewAsType. The quoted field description is only used in the error message if
 * a lookup fails. unbind() sets the same fields back to null and can succeed only once per
 * binding.
 */
package com.torbeto.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.torbeto.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); null is the marker that the bindings were already
     * cleared.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Five LinearLayouts with ids lin_rv1 to lin_rv5; each lookup also casts, so a view of
        // another type under the same id fails here rather than later.
        target.linRv1 = Utils.findRequiredViewAsType(source, R.id.lin_rv1, "field 'linRv1'", LinearLayout.class);
        target.linRv2 = Utils.findRequiredViewAsType(source, R.id.lin_rv2, "field 'linRv2'", LinearLayout.class);
        target.linRv3 = Utils.findRequiredViewAsType(source, R.id.lin_rv3, "field 'linRv3'", LinearLayout.class);
        target.linRv4 = Utils.findRequiredViewAsType(source, R.id.lin_rv4, "field 'linRv4'", LinearLayout.class);
        target.linRv5 = Utils.findRequiredViewAsType(source, R.id.lin_rv5, "field 'linRv5'", LinearLayout.class);
        target.dabipinIv = Utils.findRequiredViewAsType(source, R.id.dabipin_iv, "field 'dabipinIv'", ImageView.class);
        // The slider and marquee views are classes from external view libraries; the layout must
        // use exactly these types or the cast check fails.
        target.mSlider = Utils.findRequiredViewAsType(source, R.id.id_slider, "field 'mSlider'", RollPagerView.class);
        target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
        target.mRlTopLine = Utils.findRequiredViewAsType(source, R.id.id_top_line, "field 'mRlTopLine'", RelativeLayout.class);
        // The two RecyclerViews are bound here only; their layout managers and adapters are not
        // set in this class.
        target.mRvShangJiaLi = Utils.findRequiredViewAsType(source, R.id.main_shangjiali, "field 'mRvShangJiaLi'", RecyclerView.class);
        target.mRvXiuXianShiGuang = Utils.findRequiredViewAsType(source, R.id.main_xiuxianshiguang, "field 'mRvXiuXianShiGuang'", RecyclerView.class);
        target.mLlCitySelect = Utils.findRequiredViewAsType(source, R.id.city_select, "field 'mLlCitySelect'", LinearLayout.class);
        target.mTvCityText = Utils.findRequiredViewAsType(source, R.id.city_text, "field 'mTvCityText'", TextView.class);
        target.mRlRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRlRightBtn'", RelativeLayout.class);
        // Three kuailezhuan nav images and, below, two dabipin nav images are bound as separate
        // fields.
        target.mKuaiLeZhuanNav01 = Utils.findRequiredViewAsType(source, R.id.kuailezhuan_nav01, "field 'mKuaiLeZhuanNav01'", ImageView.class);
        target.mKuaiLeZhuanNav02 = Utils.findRequiredViewAsType(source, R.id.kuailezhuan_nav02, "field 'mKuaiLeZhuanNav02'", ImageView.class);
        target.mKuaiLeZhuanNav03 = Utils.findRequiredViewAsType(source, R.id.kuailezhuan_nav03, "field 'mKuaiLeZhuanNav03'", ImageView.class);
        target.mDaBiPinNav01 = Utils.findRequiredViewAsType(source, R.id.dabipin_nav01, "field 'mDaBiPinNav01'", ImageView.class);
        target.mDaBiPinNav02 = Utils.findRequiredViewAsType(source, R.id.dabipin_nav02, "field 'mDaBiPinNav02'", ImageView.class);
        // The four "more" TextViews are numbered by field, but each maps to the section id shown,
        // e.g. mMore02 to shangjiali_more.
        target.mMore01 = Utils.findRequiredViewAsType(source, R.id.kuailezhuan_more, "field 'mMore01'", TextView.class);
        target.mMore02 = Utils.findRequiredViewAsType(source, R.id.shangjiali_more, "field 'mMore02'", TextView.class);
        target.mMore03 = Utils.findRequiredViewAsType(source, R.id.dabipin_more, "field 'mMore03'", TextView.class);
        target.mMore04 = Utils.findRequiredViewAsType(source, R.id.xiuxianshiguang_more, "field 'mMore04'", TextView.class);
        // Field assignment order does not matter here because each lookup is independent.
        target.mHome02 = Utils.findRequiredViewAsType(source, R.id.home02, "field 'mHome02'", LinearLayout.class);
        target.mHome01 = Utils.findRequiredViewAsType(source, R.id.home01, "field 'mHome01'", LinearLayout.class);
        target.mHome03 = Utils.findRequiredViewAsType(source, R.id.home03, "field 'mHome03'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the fragment reachable while its fields are cleared after the member
        // is nulled.
        HomeFragment target = this.target;
        // A second unbind() call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding itself no longer holds the fragment.
        this.target = null;

        // Every field set in the constructor is reset, so the fragment keeps no views alive after
        // its view is destroyed.
        target.linRv1 = null;
        target.linRv2 = null;
        target.linRv3 = null;
        target.linRv4 = null;
        target.linRv5 = null;
        target.dabipinIv = null;
        target.mSlider = null;
        target.mMarqueeView = null;
        target.mRlTopLine = null;
        target.mRvShangJiaLi = null;
        target.mRvXiuXianShiGuang = null;
        target.mLlCitySelect = null;
        target.mTvCityText = null;
        target.mRlRightBtn = null;
        target.mKuaiLeZhuanNav01 = null;
        target.mKuaiLeZhuanNav02 = null;
        target.mKuaiLeZhuanNav03 = null;
        target.mDaBiPinNav01 = null;
        target.mDaBiPinNav02 = null;
        target.mMore01 = null;
        target.mMore02 = null;
        target.mMore03 = null;
        target.mMore04 = null;
        target.mHome02 = null;
        target.mHome01 = null;
        target.mHome03 = null;
    }
}
