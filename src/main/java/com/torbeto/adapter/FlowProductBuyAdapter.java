/*
 * Binds FlowProductBuy rows with the same rules as FlowAdapter: LiuLiangBao text, a discount flag
 * for Discount "1", and selected or unselected colours from isSelect. A Count of "1" then disables
 * the row and forces the grey inselect style over whatever selection look was applied.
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

public class FlowProductBuyAdapter extends CommonAdapter<FlowProductBuy> {

    public FlowProductBuyAdapter(Context context, int layoutId, List<FlowProductBuy> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final FlowProductBuy flow, final int position) {
        holder.setText(R.id.item_name, flow.getLiuLiangBao());

        TextView nameText = holder.getView(R.id.item_name);
        RelativeLayout background = holder.getView(R.id.item_bg);

        ImageView flagView = holder.getView(R.id.item_flag);
        // Discount and Count are compared with equals on the getter results, so neither may be
        // null.
        if (flow.getDiscount().equals("1")) {
            flagView.setVisibility(View.VISIBLE);
        } else {
            flagView.setVisibility(View.GONE);
        }

        if (flow.isSelect()) {
            nameText.setTextColor(ContextCompat.getColor(mContext, R.color.themeColor));
            background.setBackgroundResource(R.drawable.bg_melnodex_dou_select);
        } else {
            nameText.setTextColor(ContextCompat.getColor(mContext, R.color.black_262626));
            background.setBackgroundResource(R.drawable.bg_melnodex_dou_unselect);
        }

        // Any Count other than "1" enables the row, which also undoes a disabled state left on a
        // recycled holder. With Count "1", the grey text and inselect background replace the
        // selection styling set just above.
        if (!flow.getCount().equals("1")) {
            holder.itemView.setEnabled(true);
        } else {
            holder.itemView.setEnabled(false);
            nameText.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9b9b9b));
            background.setBackgroundResource(R.drawable.bg_melnodex_dou_inselect);
        }
    }
}
