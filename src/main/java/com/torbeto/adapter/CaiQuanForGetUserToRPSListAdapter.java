/*
 * Binds each CaiQuan record to a row. The row shows a circle-cropped avatar that opens
 * PersonalFriendsActivity for that record's user, plus the nickname, the MelnoDexDou count and a
 * result icon chosen by the record's result code. The row layout is the layout id passed to the
 * constructor, and the CommonAdapter base calls convert for each row it binds.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.CaiQuan;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CaiQuanForGetUserToRPSListAdapter extends CommonAdapter<CaiQuan> {

    public CaiQuanForGetUserToRPSListAdapter(Context context, int layoutId, List<CaiQuan> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CaiQuan caiQuan, int position) {
        ImageView head = holder.getView(R.id.item_head);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalFriendsActivity.class);
                intent.putExtra("id", "uid=" + caiQuan.getUID());
                // Without this flag, starting an activity from a Context that is not an Activity
                // fails, and mContext is not guaranteed to be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // The relative ImgUrl is appended to the site root. DiskCacheStrategy.NONE skips the disk
        // cache, so the avatar is fetched from the network again unless Glide still holds it in
        // memory.
        Glide.with(mContext).load("http://www.flowshop.example/" + caiQuan.getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(head);

        holder.setText(R.id.item_name, caiQuan.getNickName())
                .setText(R.id.item_dou, caiQuan.getMelnoDexDou());

        // Result codes are compared as strings, so getResult must not be null. "1" shows ic_fu and
        // "3" shows ic_ping. Any value other than "0" to "3" leaves the image untouched.
        if (caiQuan.getResult().equals("0")) { // 猜拳中
            holder.setImageResource(R.id.item_result, R.drawable.ic_jinxingzhong);
        } else if (caiQuan.getResult().equals("2")) { // 赢了
            holder.setImageResource(R.id.item_result, R.drawable.ic_win);
        } else if (caiQuan.getResult().equals("1")) {
            holder.setImageResource(R.id.item_result, R.drawable.ic_fu);
        } else if (caiQuan.getResult().equals("3")) {
            holder.setImageResource(R.id.item_result, R.drawable.ic_ping);
        }
    }
}
