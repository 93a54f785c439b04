/*
 * Binds each data-package product to a selectable tile showing its name. The tile is styled for
 * three states. A selected tile gets the theme colour and the selected background. An unselected
 * tile gets black text. When count is "1" the tile is greyed out and disabled. A discount flag
 * icon appears only when discount is "1".
 */
package com.torbeto.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.entity.FlowProductBuy;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BuyFlowAdapter extends CommonAdapter<FlowProductBuy> {

    public BuyFlowAdapter(Context context, int layoutId, List<FlowProductBuy> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final FlowProductBuy flow, final int position) {
        holder.setText(R.id.item_name, flow.getLiuLiangBao());
        TextView item_name = holder.getView(R.id.item_name);

        RelativeLayout item_bg = holder.getView(R.id.item_bg);

        ImageView item_flag = holder.getView(R.id.item_flag);
        // The discount and count checks call equals on the getter results, so both must be
        // non-null.
        if(flow.getDiscount().equals("1")) {
            item_flag.setVisibility(View.VISIBLE);
        }else {
            item_flag.setVisibility(View.GONE);
        }

        if(flow.isSelect()) {
            item_name.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
            item_bg.setBackgroundResource(R.drawable.bg_melnodex_dou_select);
        }else {
            item_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_262626));
            item_bg.setBackgroundResource(R.drawable.bg_melnodex_dou_unselect);
        }

        // This check runs after the selection styling, so a count of "1" overrides it. For
        // example, a selected tile with count "1" still ends up with grey text, the inactive
        // background and a disabled row.
        if(!flow.getCount().equals("1")) {
            holder.itemView.setEnabled(true);
        }else {
            holder.itemView.setEnabled(false);
            item_name.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9b9b9b));
            item_bg.setBackgroundResource(R.drawable.bg_melnodex_dou_inselect);
        }
    }

}
