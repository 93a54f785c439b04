/*
 * Binds one rock-paper-scissors history entry to a row. The row shows the outcome, the bean change
 * with its sign, and both players' nicknames. The opponent's nickname comes from the entry. The
 * current user's nickname is read from stored user info on every bind.
 */
package com.torbeto.adapter;

import android.content.Context;

import com.torbeto.R;
import com.torbeto.entity.CaiQuan2History;
import com.torbeto.entity.UserInfo;
import com.torbeto.util.SPU;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CaiQuan2HistoryAdapter extends CommonAdapter<CaiQuan2History> {

    public CaiQuan2HistoryAdapter(Context context, int layoutId, List<CaiQuan2History> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CaiQuan2History caiQuan2History, final int position) {
        // Only a result of "1" counts as a win, with a plus sign. Every other value shows as a
        // loss with a minus sign.
        if(caiQuan2History.getResult().equals("1")) {
            holder.setText(R.id.item_win,"胜");
            holder.setText(R.id.item_dou,"+" + caiQuan2History.getMelnoDexDou());
        }else {
            holder.setText(R.id.item_win,"负");
            holder.setText(R.id.item_dou,"-" + caiQuan2History.getMelnoDexDou());
        }

        // The stored user info must be present here, because its nickname is read without a null
        // check.
        UserInfo userInfo = SPU.getInstance().getUserInfo(mContext);
        holder.setText(R.id.item_name01, caiQuan2History.getNickName())
                .setText(R.id.item_name02,userInfo.getNickName());
    }
}
