/*
 * Sets JectFragment's list field to the LRecyclerView with id ptr_rv_xiuxianshiguang found under
 * the root view, and clears it on unbind. unbind() throws IllegalStateException if it is called a
 * second time.
 */
package com.torbeto.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class JectFragment_ViewBinding implements Unbinder {
    private JectFragment target;

    @UiThread
    public JectFragment_ViewBinding(JectFragment target, View source) {
        this.target = target;

        // The lookup fails if the view is missing or is not an LRecyclerView.
        target.mPtrRvXinXianShiGuang = Utils.findRequiredViewAsType(source, R.id.ptr_rv_xiuxianshiguang, "field 'mPtrRvXinXianShiGuang'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrRvXinXianShiGuang = null;
    }
}
