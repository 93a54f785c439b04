/*
 * Binds one leaderboard entry to a row, copying its rank number, nickname, win figure and bean
 * total straight into four text views.
 */
package com.torbeto.adapter;

import android.content.Context;

import com.torbeto.R;
import com.torbeto.entity.CaiQuan2Top;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CaiQuan2TopAdapter extends CommonAdapter<CaiQuan2Top> {

    public CaiQuan2TopAdapter(Context context, int layoutId, List<CaiQuan2Top> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CaiQuan2Top data, final int position) {
        holder.setText(R.id.item_number, data.getNo())
              .setText(R.id.item_name,data.getNickName())
              .setText(R.id.item_win,data.getWin())
              .setText(R.id.item_dou,data.getDou());
    }
}
