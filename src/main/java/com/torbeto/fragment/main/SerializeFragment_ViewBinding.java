/*
 * Finds the fragment's list view in the inflated layout, stores it in the fragment's field, and
 * clears that field again on unbind.
 */
package com.torbeto.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.torbeto.R;

public class SerializeFragment_ViewBinding implements Unbinder {
    private SerializeFragment target;

    @UiThread
    public SerializeFragment_ViewBinding(SerializeFragment target, View source) {
        this.target = target;

        target.mPtrRvXinXianShiGuang = Utils.findRequiredViewAsType(source, R.id.ptr_rv_xiuxianshiguang, "field 'mPtrRvXinXianShiGuang'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SerializeFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPtrRvXinXianShiGuang = null;
    }
}
