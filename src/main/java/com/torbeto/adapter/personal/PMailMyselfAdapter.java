/*
 * Binds personal mail rows from the MailMyselfBean at each position: sender nickname, message
 * text, formatted last time, a circular portrait and an unread badge on that portrait. A tap on
 * the portrait, a tap on the content area and a long press on the content area are each forwarded
 * to a separate listener that the host sets. The handlers call these listeners directly, so all
 * three must be set before a row can be touched.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.personal.data.MailMyselfBean;
import com.torbeto.entity.personal.manager.BadgeManager;
import com.torbeto.util.DateUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PMailMyselfAdapter extends PListBaseAdapter<MailMyselfBean> {
    /**
     * Application context used for Glide and the badge manager, the same kind the base class
     * stores.
     */
    private Context context;

    public PMailMyselfAdapter(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_mail_myself_item;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, int position) {
        BGABadgeImageView userPortrait = holder.getView(R.id.personal_mail_myself_iv);
        TextView content = holder.getView(R.id.personal_mail_content_tv);
        TextView name = holder.getView(R.id.personal_mail_myself_name_tv);
        TextView time = holder.getView(R.id.personal_mail_myself_time_tv);
        RelativeLayout relativeLayout = holder.getView(R.id.personal_mail_myself_content_rl);
        final MailMyselfBean bean = getDataList().get(position);
        name.setText(bean.getNickName());
        content.setText(bean.getMContent());
        time.setText(DateUtils.converTime(DateUtils.formatDate(bean.getLastTime()), true));

        String imgUrl;
        // An image path that contains "http" is used as it is; any other path is treated as
        // relative and prefixed with the fixed image host.
        if (bean.getImgUrl().contains("http")) {
            imgUrl = bean.getImgUrl();
        } else {
            imgUrl = "http://www.image-host.example/" + bean.getImgUrl();
        }
        // Disk caching is off, so each bind fetches the portrait again. The error and placeholder
        // drawables cover failed and pending loads, and the crop transform makes the image
        // circular.
        Glide.with(context)
                .load(imgUrl)
                .error(R.drawable.personal_un_login_ic)
                .placeholder(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(userPortrait);

        // Registers a badge on the portrait keyed by the bean's ID, then shows the count parsed
        // from getNum; a count that is not numeric throws NumberFormatException during binding.
        BadgeManager.create(context)
                .addBadge(bean.getID(), userPortrait, 1)
                .refresh(bean.getID(), Integer.parseInt(bean.getNum()));

        userPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                headerClickListener.onHeaderClick("uid=" + bean.getUID());
            }
        });

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time together with the portrait view, so
                // the listener can act on that row's badge.
                goChatListener.onGoChat(position, userPortrait);
            }
        });

        relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClick(position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

    }

    private onItemLongClickListener listener;

    public interface onItemLongClickListener {
        void onLongClick(int position);
    }

    public void setOnItemLongClickListener(onItemLongClickListener listener) {
        this.listener = listener;
    }


    private onHeaderClickListener headerClickListener;

    public interface onHeaderClickListener {
        void onHeaderClick(String uid);
    }


    public void setOnHeaderClickListener(onHeaderClickListener headerClickListener) {
        this.headerClickListener = headerClickListener;
    }


    private onGoChatListener goChatListener;

    public interface onGoChatListener {
        void onGoChat(int position, BGABadgeImageView userPortrait);
    }


    public void setOnGoChatListener(onGoChatListener goChatListener) {
        this.goChatListener = goChatListener;
    }

}
