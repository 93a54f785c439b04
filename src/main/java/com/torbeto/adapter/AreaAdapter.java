/*
 * Binds each Area to a list row by writing only its name into the item_name text view.
 */
package com.torbeto.adapter;

import android.content.Context;

import com.torbeto.R;
import com.torbeto.entity.Area;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AreaAdapter extends CommonAdapter<Area> {

    public AreaAdapter(Context context, int layoutId, List<Area> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Area area, final int position) {
        holder.setText(R.id.item_name,area.getName());
    }

}
