/*
 * Binds merchant entries into a list. It loads each image with Glide from a fixed host prefix and
 * fills in the title, the SPercapita text, the comment count and the trading area.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.ShangJiaLi;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ShangJiaLiAdapter extends CommonAdapter<ShangJiaLi> {
    public ShangJiaLiAdapter(Context context, int layoutId, List<ShangJiaLi> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ShangJiaLi s,int i) {
        ImageView img=holder.getView(R.id.item_img);
        // Disk caching is off, so the image is fetched again once Glide's memory cache no longer
        // holds it.
        Glide.with(mContext).load("http://www.images.example/" +s.getSImg())
                .placeholder(R.drawable.personal_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img);
        // For example, SNum "12" gives "12人评论".
        holder.setText(R.id.item_title,s.getSTitle())
        .setText(R.id.item_sub_title,s.getSPercapita()).
        setText(R.id.item_coment_num,s.getSNum()+"人评论").
        setText(R.id.item_location,s.getSTradingArea());
        ImageView hui=holder.getView(R.id.item_hui_img);
        // The icon is set and shown only when SMelnodex is "1"; otherwise it is hidden.
        if(s.getSMelnodex().equals("1")){
            hui.setImageResource(R.drawable.icon_hui);
            hui.setVisibility(View.VISIBLE);
        }else{
            hui.setVisibility(View.GONE);
        }
    }
}
