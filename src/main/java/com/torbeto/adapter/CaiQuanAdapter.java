/*
 * Binds a rock-paper-scissors game to a list row. It loads the player's avatar as a circle and
 * shows nickname, bean stake, win rate and time. It then picks one of two layouts by whether type
 * is set. A non-null type marks a game listing, which shows the win rate and a lock-state label. A
 * null type marks a finished or pending record, which hides the win rate and shows a coloured
 * result label.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.CaiQuan;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CaiQuanAdapter extends CommonAdapter<CaiQuan> {

    public CaiQuanAdapter(Context context, int layoutId, List<CaiQuan> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CaiQuan caiQuan, final int position) {
        ImageView iv_head = holder.getView(R.id.item_head);
        // The image path is appended to a fixed base address. The disk cache is turned off, so the
        // avatar is fetched again rather than served from disk. The placeholder shows until the
        // crop finishes.
        Glide.with(mContext)
                .load("http://www.app.example/" + caiQuan.getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(iv_head);

        holder.setText(R.id.item_name, caiQuan.getNickName())
                .setText(R.id.item_dou, caiQuan.getMelnoDexDou())
                .setText(R.id.item_win, "胜率 " + caiQuan.getWin())
                .setText(R.id.item_time, caiQuan.getAddtime());

        TextView item_win = holder.getView(R.id.item_win);
        TextView item_result = holder.getView(R.id.item_result);
        if (caiQuan.getType() != null) {
            item_win.setVisibility(View.VISIBLE);
            item_result.setVisibility(View.GONE);
            // Type 1 shows unlocked, 2 locked and 3 in progress. Any other type leaves item_state
            // with whatever text it already had.
            if (caiQuan.getType().equals("1")) {
                holder.setText(R.id.item_state,"未锁定");
            }else if (caiQuan.getType().equals("2")) {
                holder.setText(R.id.item_state,"已锁定");
            }else if (caiQuan.getType().equals("3")) {
                holder.setText(R.id.item_state,"进行中");
            }
        }else {
            item_win.setVisibility(View.GONE);
            item_result.setVisibility(View.VISIBLE);
            // Result 1 shows a win in yellow, 2 a loss in red, 3 a draw in grey, 4 awaiting
            // challenge in green, and 5 challenging in purple. Other values keep the view's
            // previous text and colour. In this branch, getResult must be non-null.
            if (caiQuan.getResult().equals("1")) {
                item_result.setTextColor(ContextCompat.getColor(mContext,R.color.yellow_bean));
                holder.setText(R.id.item_result,"胜");
            }else if(caiQuan.getResult().equals("2")){
                item_result.setTextColor(ContextCompat.getColor(mContext,R.color.badge_red));
                holder.setText(R.id.item_result,"负");
            }else if(caiQuan.getResult().equals("3")){
                item_result.setTextColor(ContextCompat.getColor(mContext,R.color.gray_9b9b9b));
                holder.setText(R.id.item_result,"平");
            }else if(caiQuan.getResult().equals("4")){
                item_result.setTextColor(ContextCompat.getColor(mContext,R.color.green_40b051));
                holder.setText(R.id.item_result,"待挑战");
            }else if(caiQuan.getResult().equals("5")){
                item_result.setTextColor(ContextCompat.getColor(mContext,R.color.purple_59419f));
                holder.setText(R.id.item_result,"挑战中");
            }
        }
    }
}
