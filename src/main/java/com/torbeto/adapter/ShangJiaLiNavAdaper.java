/*
 * Binds each ShangJiaLiNav to a header navigation cell, setting the icon from the item's img value
 * and the label from its name.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.torbeto.R;
import com.torbeto.entity.ShangJiaLiNav;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 类的作用：商家里头部导航
 */

public class ShangJiaLiNavAdaper extends CommonAdapter<ShangJiaLiNav> {


    public ShangJiaLiNavAdaper(Context context, int layoutId, List<ShangJiaLiNav> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShangJiaLiNav sn, int i) {
        ImageView icon = holder.getView(R.id.item_img);
        // img holds a drawable resource id as text; Integer.valueOf parses it, so a non-numeric
        // value throws NumberFormatException here.
        icon.setImageResource(Integer.valueOf(sn.getImg()));
        holder.setText(R.id.item_name, sn.getName());
    }


}
