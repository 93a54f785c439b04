/*
 * Finds the checkout activity's twelve annotated views in a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root, so it must run
 * after setContentView. Each lookup goes through Utils.findRequiredViewAsType with the field's
 * name, so a missing id or a wrong view type fails with a message naming that field. unbind sets
 * every field to null and throws if it is called twice.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

/**
 * MelnoDexCheckStandActivity 的视图绑定
 */
public class MelnoDexCheckStandActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private MelnoDexCheckStandActivity target;

    @UiThread
    public MelnoDexCheckStandActivity_ViewBinding(MelnoDexCheckStandActivity target) {
        // The decor view contains the whole content layout, so every id can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MelnoDexCheckStandActivity_ViewBinding(MelnoDexCheckStandActivity target, View source) {
        this.target = target;

        // Writes straight into the activity's fields, which works because they are package-private
        // and both classes share a package.
        target.melnodexMoney = Utils.findRequiredViewAsType(source, R.id.melnodex_money, "field 'melnodexMoney'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.goBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'goBack'", RelativeLayout.class);
        target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.ivJingxigouRadioWeixinpay = Utils.findRequiredViewAsType(source, R.id.iv_jingxigou_radio_weixinpay, "field 'ivJingxigouRadioWeixinpay'", ImageView.class);
        target.rlJingxigouWeixinpay = Utils.findRequiredViewAsType(source, R.id.rl_jingxigou_weixinpay, "field 'rlJingxigouWeixinpay'", RelativeLayout.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.text_money = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'text_money'", TextView.class);
        target.ivJingxigouRadioAlipay = Utils.findRequiredViewAsType(source, R.id.iv_jingxigou_radio_alipay, "field 'ivJingxigouRadioAlipay'", ImageView.class);
        target.rlJingxigouAlipay = Utils.findRequiredViewAsType(source, R.id.rl_jingxigou_alipay, "field 'rlJingxigouAlipay'", RelativeLayout.class);
        target.activityMelnoDexCheckStand = Utils.findRequiredViewAsType(source, R.id.activity_duo_duo_check_stand, "field 'activityMelnoDexCheckStand'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MelnoDexCheckStandActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped first, so a second call sees null and throws.
        this.target = null;

        // Clearing every field lets the views be released along with the activity.
        target.melnodexMoney = null;
        target.title = null;
        target.goBack = null;
        target.rightBtn = null;
        target.titleBar = null;
        target.ivJingxigouRadioWeixinpay = null;
        target.rlJingxigouWeixinpay = null;
        target.textView = null;
        target.text_money = null;
        target.ivJingxigouRadioAlipay = null;
        target.rlJingxigouAlipay = null;
        target.activityMelnoDexCheckStand = null;
    }
}
