/*
 * Writes each City's name into the item_name view of the row layout given to the constructor, with
 * no click handling or other state.
 */
package com.torbeto.adapter;

import android.content.Context;

import com.torbeto.R;
import com.torbeto.entity.City;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CityAdapter extends CommonAdapter<City> {

    public CityAdapter(Context context, int layoutId, List<City> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, City city, int position) {
        holder.setText(R.id.item_name, city.getName());
    }
}
