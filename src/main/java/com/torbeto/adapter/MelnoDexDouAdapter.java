/*
 * Shows each MelnoDexDou amount with a "豆" suffix and styles the label from the item's isSelect
 * flag. Because selection is read from the item, changing the highlight takes a flag change
 * followed by an adapter refresh.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.entity.MelnoDexDou;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MelnoDexDouAdapter extends CommonAdapter<MelnoDexDou> {

    public MelnoDexDouAdapter(Context context, int layoutId, List<MelnoDexDou> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MelnoDexDou melnoDexDou, final int position) {
        // A getDou of "100" is shown as "100豆".
        holder.setText(R.id.item_name, melnoDexDou.getDou() + "豆");
        TextView nameView = holder.getView(R.id.item_name);
        // Each branch sets both background and text colour, so a recycled label never keeps half
        // of the previous style.
        if (melnoDexDou.isSelect()) {
            nameView.setBackgroundResource(R.drawable.bg_melnodex_dou_select);
            nameView.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
        } else {
            nameView.setBackgroundResource(R.drawable.bg_melnodex_dou_unselect);
            nameView.setTextColor(ContextCompat.getColor(mContext, R.color.black_262626));
        }
    }
}
