/*
 * Shows each HomeMain title and puts the same icon_down_img drawable into item_img1, item_img2 and
 * item_img3 on every row.
 */
package com.torbeto.adapter;

import android.content.Context;

import com.torbeto.R;
import com.torbeto.entity.HomeMain;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeMainAdapter extends CommonAdapter<HomeMain> {

    public HomeMainAdapter(Context context, int layoutId, List<HomeMain> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HomeMain homeMain, int position) {
        holder.setText(R.id.item_name, homeMain.getTitle());
        // All three images are fixed drawables; no item data decides them.
        holder.setImageResource(R.id.item_img1, R.drawable.icon_down_img)
                .setImageResource(R.id.item_img2, R.drawable.icon_down_img)
                .setImageResource(R.id.item_img3, R.drawable.icon_down_img);
    }
}
