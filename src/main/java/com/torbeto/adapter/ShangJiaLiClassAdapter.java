/*
 * Binds each ShangJiaLiNav to one row of the supplied layout, writing only its name into
 * item_name.
 */
package com.torbeto.adapter;

import android.content.Context;

import com.torbeto.R;
import com.torbeto.entity.ShangJiaLiNav;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShangJiaLiClassAdapter extends CommonAdapter<ShangJiaLiNav> {

    public ShangJiaLiClassAdapter(Context context, int layoutId, List<ShangJiaLiNav> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShangJiaLiNav item, int position) {
        // Runs on every bind of a recycled row, so the text replaces whatever the previous item
        // left there.
        holder.setText(R.id.item_name, item.getName());

    }
}
