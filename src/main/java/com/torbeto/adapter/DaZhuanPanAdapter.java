/*
 * Binds DaZhuanPan prize rows. The left label is the numeric ID turned into a numeral by toOne and
 * followed by "等奖：", and the right label is TContent. The background is picked from the item's
 * isCheck flag.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.torbeto.R;
import com.torbeto.entity.DaZhuanPan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DaZhuanPanAdapter extends CommonAdapter<DaZhuanPan> {

    public DaZhuanPanAdapter(Context context, int layoutId, List<DaZhuanPan> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DaZhuanPan daZhuanPan, int position) {
        // ID is parsed with Integer.valueOf, so a non-numeric ID throws NumberFormatException. For
        // example, ID "3" gives "三等奖：".
        holder.setText(R.id.item_left, toOne(Integer.valueOf(daZhuanPan.getID())) + "等奖：")
                .setText(R.id.item_right, daZhuanPan.getTContent());
        LinearLayout itemBg = holder.getView(R.id.item_bg);
        // Both branches set the background, so a recycled row never keeps the previous item's
        // look.
        if (daZhuanPan.isIsCheck()) {
            itemBg.setBackgroundResource(R.drawable.bg_select_4e170b);
        } else {
            itemBg.setBackgroundResource(R.drawable.bg_unselect_732616);
        }
    }


    /**
     * Maps 1 through 6 to a single numeral character. Any other number returns null, which the
     * caller's concatenation renders as "null".
     */
    private String toOne(int number) {
        String ss = null;
        switch (number) {
            case 1:
                ss = "一";
                break;
            case 2:
                ss = "二";
                break;
            case 3:
                ss = "三";
                break;
            case 4:
                ss = "四";
                break;
            case 5:
                ss = "五";
                break;
            case 6:
                ss = "六";
                break;
            default:
                break;
        }
        return ss;

    }
}
