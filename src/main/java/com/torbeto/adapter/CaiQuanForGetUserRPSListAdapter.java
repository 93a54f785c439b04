/*
 * Binds one of the current user's finished or pending rock-paper-scissors matches to a row. The
 * user's own avatar and nickname come from stored preferences. The opponent's avatar and nickname
 * come from the entry. A result icon and a claim button are styled from the result code. The
 * button reports a tap through OnItemLingQuClickListener with the match ID only when the result is
 * a win or a draw and receive is "0". Every other state leaves it inert.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.CaiQuan;
import com.torbeto.util.SPU;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CaiQuanForGetUserRPSListAdapter extends CommonAdapter<CaiQuan> {

    /**
     * Receives claim taps with the tapped view and the match ID; when it is null, claim taps are
     * ignored.
     */
    public OnItemLingQuClickListener mItemLingQuClickListener;
    public interface OnItemLingQuClickListener {
        void OnItemLingQuClick(View view,String id);
    }
    public void setOnItemLingQuClickListener(OnItemLingQuClickListener listener) {
        this.mItemLingQuClickListener = listener;
    }

    public CaiQuanForGetUserRPSListAdapter(Context context, int layoutId, List<CaiQuan> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final CaiQuan caiQuan, final int position) {
        ImageView iv_head = holder.getView(R.id.item_head);
        ImageView iv_head2 = holder.getView(R.id.item_head2);
        iv_head2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A UID of "0" suppresses navigation, so tapping that opponent's avatar does
                // nothing.
                if(!caiQuan.getUID().equals("0")){
                    Intent intent = new Intent(mContext, PersonalFriendsActivity.class);
                    intent.putExtra("id","uid="+caiQuan.getUID());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        // The first avatar is the current user's stored head image and the second is the
        // opponent's. Both use the same base address, have the disk cache turned off and are
        // cropped to circles.
        Glide.with(mContext)
                .load("http://www.app.example/" + SPU.getInstance().getHeadImg(mContext))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(iv_head);
        Glide.with(mContext)
                .load("http://www.app.example/" + caiQuan.getImgUrl())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(iv_head2);

        //结果：1胜，2负，3平，4待挑战，5进行中
        holder.setText(R.id.item_dou, caiQuan.getMelnoDexDou());
        holder.setText(R.id.item_name, SPU.getInstance().getNickName(mContext));
        holder.setText(R.id.item_name2, caiQuan.getNickName());
        TextView item_btn = holder.getView(R.id.item_btn);
        // Rows are recycled, so the button is reset before each bind. Without the reset, a row
        // last bound to a claimable win would still fire claims. setClickable(false) must follow
        // setOnClickListener(null), because setting any click listener makes the view clickable
        // again.
        item_btn.setOnClickListener(null);
        item_btn.setClickable(false);
        item_btn.setText("立即领取");
        // A win shows white text on the border background. Setting a listener when receive is "0"
        // also makes the button clickable again. When receive is "1", the label changes to claimed
        // and the button stays inert.
        if(caiQuan.getResult().equals("1")) {
            holder.setImageResource(R.id.item_result,R.drawable.ic_win);
            item_btn.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            item_btn.setBackgroundResource(R.drawable.border_564397);
            if(caiQuan.getReceive().equals("0")) {
                item_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (mItemLingQuClickListener != null) {
                            mItemLingQuClickListener.OnItemLingQuClick(view, caiQuan.getID());
                        }
                    }
                });
            }
            if(caiQuan.getReceive().equals("1")) {
                item_btn.setText("已领取");
            }
        }else if(caiQuan.getResult().equals("2")){
            holder.setImageResource(R.id.item_result,R.drawable.ic_fu);
            item_btn.setTextColor(ContextCompat.getColor(mContext,R.color.gray_666666));
            item_btn.setBackgroundResource(R.drawable.bg_999999);
            item_btn.setText("立即领取");
        }else if(caiQuan.getResult().equals("3")){
            holder.setImageResource(R.id.item_result,R.drawable.ic_ping);
            item_btn.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            item_btn.setBackgroundResource(R.drawable.border_564397);
            if(caiQuan.getReceive().equals("0")) {
                item_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (mItemLingQuClickListener != null) {
                            mItemLingQuClickListener.OnItemLingQuClick(view, caiQuan.getID());
                        }
                    }
                });
            }
            if(caiQuan.getReceive().equals("1")) {
                item_btn.setText("已领取");
            }
        }else if(caiQuan.getResult().equals("4")){
            holder.setImageResource(R.id.item_result,R.drawable.ic_daitiaozhan);
            item_btn.setTextColor(ContextCompat.getColor(mContext,R.color.gray_666666));
            item_btn.setBackgroundResource(R.drawable.bg_999999);
            item_btn.setText("立即领取");
        }else if(caiQuan.getResult().equals("5")){
            holder.setImageResource(R.id.item_result,R.drawable.ic_jinxingzhong);
            item_btn.setTextColor(ContextCompat.getColor(mContext,R.color.gray_666666));
            item_btn.setBackgroundResource(R.drawable.bg_999999);
            item_btn.setText("立即领取");
        }
    }

}
