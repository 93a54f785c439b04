/*
 * Connects each @BindView field of ZhongJiangTishiActivity to its view and clears them again. The
 * one-argument constructor uses the window's decor view as the lookup root and delegates to the
 * two-argument one. That constructor finds each id under the root and casts it to the field's
 * type. unbind nulls the same fields once, so the views are no longer held.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class ZhongJiangTishiActivity_ViewBinding implements Unbinder {
    private ZhongJiangTishiActivity target;

    @UiThread
    public ZhongJiangTishiActivity_ViewBinding(ZhongJiangTishiActivity target) {
        // Uses the whole window as root, so any id in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhongJiangTishiActivity_ViewBinding(ZhongJiangTishiActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of the wrong type. The
        // quoted field name appears in that error message, so one absent view stops the whole
        // bind.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.goPiao = Utils.findRequiredViewAsType(source, R.id.go_piao, "field 'goPiao'", TextView.class);
        target.waitPiao = Utils.findRequiredViewAsType(source, R.id.wait_piao, "field 'waitPiao'", TextView.class);
        target.me1 = Utils.findRequiredViewAsType(source, R.id.me_1, "field 'me1'", TextView.class);
        target.me2 = Utils.findRequiredViewAsType(source, R.id.me_2, "field 'me2'", TextView.class);
        target.me3 = Utils.findRequiredViewAsType(source, R.id.me_3, "field 'me3'", TextView.class);
        target.me4 = Utils.findRequiredViewAsType(source, R.id.me_4, "field 'me4'", TextView.class);
        target.me5 = Utils.findRequiredViewAsType(source, R.id.me_5, "field 'me5'", TextView.class);
        target.me6 = Utils.findRequiredViewAsType(source, R.id.me_6, "field 'me6'", TextView.class);
        target.me7 = Utils.findRequiredViewAsType(source, R.id.me_7, "field 'me7'", TextView.class);
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", TextView.class);
        target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.jiang = Utils.findRequiredViewAsType(source, R.id.jiang, "field 'jiang'", TextView.class);
        target.haoma = Utils.findRequiredViewAsType(source, R.id.haoma, "field 'haoma'", TextView.class);
        // rl_payInfo and mBombView are missing from this list because the activity finds them with
        // findViewById.
        target.ivDianji = Utils.findRequiredViewAsType(source, R.id.iv_dianji, "field 'ivDianji'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhongJiangTishiActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so each call to unbind can get past the check above
        // at most once.
        this.target = null;

        target.title = null;
        target.goBack = null;
        target.rightBtn = null;
        target.titleBar = null;
        target.goPiao = null;
        target.waitPiao = null;
        target.me1 = null;
        target.me2 = null;
        target.me3 = null;
        target.me4 = null;
        target.me5 = null;
        target.me6 = null;
        target.me7 = null;
        target.web_view = null;
        target.headIv = null;
        target.tvName = null;
        target.jiang = null;
        target.haoma = null;
        target.ivDianji = null;
    }
}
