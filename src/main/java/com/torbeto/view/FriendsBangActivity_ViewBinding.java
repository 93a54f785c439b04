/*
 * Binds FriendsBangActivity's annotated view fields to the views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any root it is given. Each lookup throws if the id is missing or the
 * view has another type. unbind clears the stored target before nulling the fields.
 */
package com.torbeto.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbeto.R;

public class FriendsBangActivity_ViewBinding implements Unbinder {
    private FriendsBangActivity target;

    @UiThread
    public FriendsBangActivity_ViewBinding(FriendsBangActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FriendsBangActivity_ViewBinding(FriendsBangActivity target, View source) {
        this.target = target;

        // The field-name strings are used only in the exception message when a lookup fails.
        target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        target.tvImg = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tvImg'", ImageView.class);
        target.shareQrCode = Utils.findRequiredViewAsType(source, R.id.share_qr_code, "field 'shareQrCode'", ImageView.class);
        target.xiu = Utils.findRequiredViewAsType(source, R.id.xiu_xian_shi_guang_detail_header, "field 'xiu'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", ImageView.class);
        target.dibu = Utils.findRequiredViewAsType(source, R.id.dibu, "field 'dibu'", ImageView.class);
        target.linImg = Utils.findRequiredViewAsType(source, R.id.lin_img, "field 'linImg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendsBangActivity target = this.target;
        // A second unbind finds the target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvQuestion = null;
        target.tvImg = null;
        target.shareQrCode = null;
        target.xiu = null;
        target.title = null;
        target.dibu = null;
        target.linImg = null;
    }
}
