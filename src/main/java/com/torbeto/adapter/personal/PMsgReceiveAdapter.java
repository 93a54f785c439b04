/*
 * Binds received-message rows from MsgReceiveBean: a circular portrait, the sender's nickname, a
 * formatted add time and the reply text. One more line starts with the recipient's nickname as a
 * blue clickable span, followed by the recipient-side content. Tapping the portrait or the
 * nickname span sends a "uid=" string to a single host listener, which must be set before either
 * can be tapped. Tapping the origin view opens the detail activity for types "1" and "2" only.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.personal.data.MsgReceiveBean;
import com.torbeto.util.DateUtils;
import com.torbeto.view.XiuXianShiGuangDetailActivity;
import com.torbeto.widget.personal.CLKSpan;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PMsgReceiveAdapter extends PListBaseAdapter<MsgReceiveBean> {
    private Context context;

    public PMsgReceiveAdapter(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_message_item;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, int position) {
        ImageView userPortrait = holder.getView(R.id.personal_message_receive_user_iv);
        TextView userName = holder.getView(R.id.personal_message_receive_user_name_tv);
        TextView date = holder.getView(R.id.personal_message_receive_date);
        TextView mySend = holder.getView(R.id.personal_message_receive_my_send_tv);
        TextView myReceive = holder.getView(R.id.personal_message_receive_tv);
        TextView origin = holder.getView(R.id.personal_message_receive_origin_tv);
        final MsgReceiveBean bean = getDataList().get(position);

        String imgUrl;
        // A path containing "http" is used as it is; any other path is prefixed with the fixed
        // image host.
        if (bean.getImgUrl().contains("http")) {
            imgUrl = bean.getImgUrl();
        } else {
            imgUrl = "http://www.image-host.example/" + bean.getImgUrl();
        }
        // Portraits skip the disk cache and are cropped to a circle, with drawables for failed and
        // pending loads.
        Glide.with(context)
                .load(imgUrl)
                .error(R.drawable.personal_un_login_ic)
                .placeholder(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(userPortrait);

        userName.setText(bean.getNickName());
        // Slashes in the add time are replaced with hyphens, so a date written with slashes
        // reaches DateUtils in hyphen-separated form.
        date.setText(DateUtils.converTime(bean.getAddTime().replaceAll("/", "-")));
        myReceive.setText(bean.getCContent());

        String name = bean.getToNickName();
        String sendContent = name + "  " + bean.getToContent();

        SpannableString ss = new SpannableString(sendContent);
        CLKSpan clickableSpan = new CLKSpan(name);

        // Only the nickname is styled, from 0 to name.length(); for a 4-character nickname the
        // spans cover indices 0 to 3, and the two spaces and the content stay plain.
        ss.setSpan(clickableSpan, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the span receive taps; the highlight color tints it while it is
        // pressed.
        mySend.setMovementMethod(LinkMovementMethod.getInstance());
        mySend.setHighlightColor(Color.parseColor("#36969696"));
        mySend.setText(ss);

        clickableSpan.setOnDetailClickListener(new CLKSpan.onDetailClickListener() {
            @Override
            public void onClick(String linkId) {
                // Reports the recipient's UID, not the sender's; the string that CLKSpan passes in
                // is not used.
                listener.onHeaderClick("uid=" + bean.getToUID());
            }
        });

        origin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" passes the SID as momentId so the detail screen can show that entry;
                // type "2" opens the same activity with no extra, and any other type does nothing.
                switch (bean.getType()) {
                    case "1":
                        Intent intent = new Intent(context, XiuXianShiGuangDetailActivity.class);
                        // The new-task flag is needed because the activity is started from the
                        // application context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("momentId", bean.getSID());
                        context.startActivity(intent);
                        break;
                    case "2":
                        Intent intents = new Intent(context, XiuXianShiGuangDetailActivity.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                        break;
                }
            }
        });
        userPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A portrait tap reports the sender's UID, while the nickname span reports the
                // recipient's.
                listener.onHeaderClick("uid=" + bean.getUID());
            }
        });
    }

    private onHeaderClickListener listener;

    public interface onHeaderClickListener {
        void onHeaderClick(String uid);
    }

    public void setOnHeaderClickListener(onHeaderClickListener listener) {
        this.listener = listener;
    }
}
