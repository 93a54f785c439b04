/*
 * Binds YaoQing entries to RecyclerView rows. A row shows an avatar, a nickname, a verification
 * badge and a bean-count area. The badge, the background and the text color all depend on the
 * entry's user type. Taps on the bean area are passed to the host as the row position through the
 * listener set by setOnItemControlClickListener.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.YaoQing;
import com.torbeto.widget.personal.RiseNumberTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class YaoQingAdapter extends CommonAdapter<YaoQing> {
    public YaoQingAdapter(Context context, int layoutId, List<YaoQing> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, YaoQing y, final int position) {
        ImageView head = (ImageView)holder.getView(R.id.item_head);
        String url  = null;
        // Any image string containing "http" anywhere is used as the full URL. Anything else, such
        // as "a/b.png", gets the media-server prefix. A failed load shows the un-login icon rather
        // than the placeholder.
        if (y.getImgUrl().contains("http")){
            url = y.getImgUrl();
        }else{
            url = "http://www.media-server.example/"+y.getImgUrl();
        }

        Glide.with(mContext).load(url).placeholder(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.personal_un_login_ic)
                .into(head);
        holder.setText(R.id.item_name,y.getNickName());
        ImageView oauthImg = (ImageView)holder.getView(R.id.oauth_img);
        LinearLayout douBg = (LinearLayout)holder.getView(R.id.item_dou_bg);
        ImageView dou = (ImageView)holder.getView(R.id.item_dou);
        RiseNumberTextView douNum = (RiseNumberTextView)holder.getView(R.id.item_dou_num);
        // UType "0" selects the _ok drawables and the yellow bean color. Every other value selects
        // the _no drawables and gray. Both branches set all four views, so a recycled row never
        // keeps the previous entry's styling.
        if(y.getUType().equals("0")){
            //实名认证
            oauthImg.setImageResource(R.drawable.oauth_ok);
            douBg.setBackgroundResource(R.drawable.bg_item_dou_ok);
            dou.setImageResource(R.drawable.dou_ok);
            douNum.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_bean));
        }else{
            //普通
            oauthImg.setImageResource(R.drawable.oauth_no);
            douBg.setBackgroundResource(R.drawable.bg_item_dou_no);
            dou.setImageResource(R.drawable.dou_no);
            douNum.setTextColor(ContextCompat.getColor(mContext, R.color.gray_9b9b9b));
        }
        // The count is set as plain text through the holder; here the RiseNumberTextView only gets
        // its color.
        holder.setText(R.id.item_dou_num,y.getGiveDou());
        douBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly, so the host must set it before the bean area
                // can be tapped.
                mItemControlClickListener.OnItemControlClick(position);
            }
        });
    }


    public OnClickListener mItemControlClickListener;

    public void setOnItemControlClickListener(OnClickListener listener) {
        mItemControlClickListener = listener;
    }

    public interface OnClickListener{
        public void OnItemControlClick(int position);
    }
}
