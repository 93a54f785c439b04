/*
 * Fills coupon rows from KaJuanXuanZe.DataBean items with a name, an amount, a minimum-spend line
 * and a validity range cut from the start and end date strings. The type given at construction
 * filters rows by each item's isTrue flag: "1" shows only items flagged "1", "2" shows only items
 * flagged "0", and any other value shows all. Items that are filtered out still hold a position,
 * but their views are set GONE. Tapping a row's coupon area reports the item's position, id, flag,
 * name and fullMoney to the listener set through setOnClickCommentListener.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.entity.KaJuanXuanZe;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShiYongAdapter extends CommonAdapter<KaJuanXuanZe.DataBean> {

    public interface OnItemControlClickListener {
        void OnItemControlClick(View view, int position);
    }

    private String type;
    public OnItemControlClickListener mItemControlClickListener;

    public void setOnItemControlClickListener(OnItemControlClickListener listener) {
        this.mItemControlClickListener = listener;
    }


    public ShiYongAdapter(Context context, int layoutId, List<KaJuanXuanZe.DataBean> datas, String type) {
        super(context, layoutId, datas);
        this.type = type;
    }


    @Override
    protected void convert(ViewHolder holder, KaJuanXuanZe.DataBean b, int position) {
        LinearLayout fenlenlin = holder.getView(R.id.fenlenlin);
        LinearLayout youhuiquan_lin = holder.getView(R.id.youhuiquan_lin);

        TextView cajuanceshi = holder.getView(R.id.cajuanceshi);
        TextView manjianmopney = holder.getView(R.id.manjianmopney);
        TextView youhui = holder.getView(R.id.youhui);
        TextView qi = holder.getView(R.id.qi_text);


        cajuanceshi.setText(b.getName());
        manjianmopney.setText(b.getMoney());

        // Shows the minimum-spend rule, e.g. fullMoney "100" gives 满100元可用 (usable from 100 yuan).
        youhui.setText("满" + b.getFullMoney() + "元可用");

        // Each date is cut at its first space, so a value such as "D T" keeps only "D"; a value
        // with no space gives indexOf -1, and substring then throws
        // StringIndexOutOfBoundsException.
        qi.setText("限" + b.getStartDate().substring(0, b.getStartDate().indexOf(" ")) + "-" + b.getEndDate().substring(0, b.getEndDate().indexOf(" ")));

        // equals is called on the field itself, so a null type passed to the constructor throws
        // here; for types "1" and "2", isTrue must also be non-null.
        if (type.equals("1")) {
            //可用优惠券
            if (b.getIsTrue().equals("1")) {
                fenlenlin.setVisibility(View.VISIBLE);
                youhuiquan_lin.setVisibility(View.VISIBLE);

                cajuanceshi.setVisibility(View.VISIBLE);
                youhui.setVisibility(View.VISIBLE);
                qi.setVisibility(View.VISIBLE);
            } else {
                //不可用优惠券
                fenlenlin.setVisibility(View.GONE);
                youhuiquan_lin.setVisibility(View.GONE);

                cajuanceshi.setVisibility(View.GONE);
                youhui.setVisibility(View.GONE);
                qi.setVisibility(View.GONE);
            }

        } else if (type.equals("2")) {
            //不可用优惠券
            if (b.getIsTrue().equals("0")) {
                fenlenlin.setVisibility(View.VISIBLE);
                youhuiquan_lin.setVisibility(View.VISIBLE);

                cajuanceshi.setVisibility(View.VISIBLE);
                youhui.setVisibility(View.VISIBLE);
                qi.setVisibility(View.VISIBLE);
            } else {
                fenlenlin.setVisibility(View.GONE);
                youhuiquan_lin.setVisibility(View.GONE);

                cajuanceshi.setVisibility(View.GONE);
                youhui.setVisibility(View.GONE);
                qi.setVisibility(View.GONE);
            }

        } else {
            // Any other type shows every row whatever its isTrue flag.
            fenlenlin.setVisibility(View.VISIBLE);
            youhuiquan_lin.setVisibility(View.VISIBLE);

            cajuanceshi.setVisibility(View.VISIBLE);
            youhui.setVisibility(View.VISIBLE);
            qi.setVisibility(View.VISIBLE);
        }

        // A new click listener is attached on each bind so that it captures this row's position
        // and bean.
        youhuiquan_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setOnClickCommentListener must have been
                // called before any tap or this call throws on null.
                listener.onClickComment(position, b.getID(), b.getIsTrue(), b.getName(), b.getFullMoney());
            }
        });
    }

    public interface onClickCommentListener {
        void onClickComment(int position, String id, String isTrue, String name, String fullmoney);
    }

    private onClickCommentListener listener;

    public void setOnClickCommentListener(onClickCommentListener listener) {
        this.listener = listener;
    }

}
