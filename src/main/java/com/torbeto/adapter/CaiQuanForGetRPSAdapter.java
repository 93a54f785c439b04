/*
 * Binds an open rock-paper-scissors game to a row that a player can join. It shows the owner's
 * circular avatar, nickname, bean stake and win rate. A coloured, padded lock-state badge is added
 * based on type. Tapping the avatar opens the owner's profile in PersonalFriendsActivity.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.CaiQuan;
import com.torbeto.util.personal.DensityUtils;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CaiQuanForGetRPSAdapter extends CommonAdapter<CaiQuan> {

    public CaiQuanForGetRPSAdapter(Context context, int layoutId, List<CaiQuan> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CaiQuan caiQuan, final int position) {
        ImageView iv_head = holder.getView(R.id.item_head);
        iv_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The profile screen receives the extra "id" already formatted as "uid=" plus the
                // user ID. The new-task flag lets startActivity work even when mContext is not an
                // Activity.
                Intent intent = new Intent(mContext, PersonalFriendsActivity.class);
                intent.putExtra("id","uid="+caiQuan.getUID());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        Glide.with(mContext)
                .load("http://www.app.example/" + caiQuan.getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(iv_head);

        holder.setText(R.id.item_name, caiQuan.getNickName())
                .setText(R.id.item_dou, caiQuan.getMelnoDexDou())
                .setText(R.id.item_win, "胜率 " + caiQuan.getWin());

        TextView item_state = holder.getView(R.id.item_state);
        // Badge padding is 10dp horizontally and 2dp vertically, converted to pixels for the
        // current screen density.
        int h = DensityUtils.dip2px(mContext,10);
        int v = DensityUtils.dip2px(mContext,2);
        // A switch on a String throws NullPointerException when type is null. Types other than 1,
        // 2 and 3 leave the badge unchanged. In each case the padding is set after the background,
        // because setting a background drawable can reset a view's padding.
        switch (caiQuan.getType()) {
            case "1":
                item_state.setText("未锁定");
                item_state.setBackgroundResource(R.drawable.caiquan_state_border_bg);
                item_state.setPadding(h, v, h, v);
                break;
            case "2":
                item_state.setText("已锁定");
                item_state.setBackgroundResource(R.drawable.caiquan_state_lock_bg);
                item_state.setPadding(h, v, h, v);
                break;
            case "3":
                item_state.setText("进行中");
                item_state.setBackgroundResource(R.drawable.caiquan_state_ing_bg);
                item_state.setPadding(h, v, h, v);
                break;
        }
    }

}
