/*
 * Binds the four @BindView fields of XiuXianShiGuangDetailActivity to views in its layout and
 * clears them again on unbind. The constructors look up each id under a root view and assign the
 * view cast to the field's type. unbind nulls the same fields and may be called only once.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class XiuXianShiGuangDetailActivity_ViewBinding implements Unbinder {
    private XiuXianShiGuangDetailActivity target;

    @UiThread
    public XiuXianShiGuangDetailActivity_ViewBinding(XiuXianShiGuangDetailActivity target) {
        // Uses the window decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public XiuXianShiGuangDetailActivity_ViewBinding(XiuXianShiGuangDetailActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws at bind time, with the quoted field name in the
        // message.
        target.mRlGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mRlGoBack'", RelativeLayout.class);
        target.mRvDetailCommentList = Utils.findRequiredViewAsType(source, R.id.detail_comment_list, "field 'mRvDetailCommentList'", LRecyclerView.class);
        target.mDetailEdit = Utils.findRequiredViewAsType(source, R.id.detail_edit, "field 'mDetailEdit'", EditText.class);
        target.mDetailSubmit = Utils.findRequiredViewAsType(source, R.id.detail_submit, "field 'mDetailSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XiuXianShiGuangDetailActivity target = this.target;
        // target is nulled before the fields are cleared, so a second unbind hits this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlGoBack = null;
        target.mRvDetailCommentList = null;
        target.mDetailEdit = null;
        target.mDetailSubmit = null;
    }
}
