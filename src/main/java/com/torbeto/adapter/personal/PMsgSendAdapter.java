/*
 * Binds each row of the outbox list, where one row is one sent message. The avatar is always the
 * logged-in user's, from PersonalGetInfo, while the name, time and comment text come from the
 * row's MsgReceiveBean. The quoted reply line starts with the recipient's name as a blue clickable
 * span. Clicks on the avatar and on that name both go to the listener set through
 * setOnHeaderClickListener, as a "uid=..." string. Clicks on the origin view open the detail
 * activity, chosen by the message type.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.entity.personal.data.MsgReceiveBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.util.DateUtils;
import com.torbeto.view.XiuXianShiGuangDetailActivity;
import com.torbeto.widget.personal.CLKSpan;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 发件箱数据的适配器
 */
public class PMsgSendAdapter extends PListBaseAdapter<MsgReceiveBean> {
    private Context context;
    private onHeaderClickListener listener;

    public PMsgSendAdapter(Context context) {
        super(context);
        // Keeps the application context rather than the caller's context, so rows are bound
        // through it. Because of this, every startActivity call below needs
        // FLAG_ACTIVITY_NEW_TASK, since Android requires that flag when an activity is started
        // from a non-activity context.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_message_item;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, int position) {
        ImageView userImage = holder.getView(R.id.personal_message_receive_user_iv);
        TextView userName = holder.getView(R.id.personal_message_receive_user_name_tv);
        TextView time = holder.getView(R.id.personal_message_receive_date);
        TextView sendContent = holder.getView(R.id.personal_message_receive_my_send_tv);
        TextView receiveContent = holder.getView(R.id.personal_message_receive_tv);
        TextView origin = holder.getView(R.id.personal_message_receive_origin_tv);
        RelativeLayout relativeLayout = holder.getView(R.id.personal_message_receive_my_send_rl);

        final MsgReceiveBean bean = getDataList().get(position);

        ModifyInfoBean infoBean = PersonalGetInfo.getInstance().getInfoBean();
        String url = "";
        // A path containing "http" is taken as a full URL. Any other path is treated as relative
        // and gets the server base prefixed, so "img/a.jpg" becomes the base plus "img/a.jpg".
        if (infoBean.getImgPath().contains("http")){
            url = infoBean.getImgPath();
        } else {
            url = "http://www.app-server.example/" + infoBean.getImgPath();
        }
        // Disk caching is turned off for the avatar, so a load that misses the memory cache
        // fetches the image again over the network.
        Glide.with(context)
                .load(url)
                .error(R.drawable.personal_un_login_ic)
                .placeholder(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(userImage);
        userName.setText(bean.getNickName());
        // Slashes become dashes before DateUtils.converTime sees the value, so "a/b/c" reaches it
        // as "a-b-c".
        time.setText(DateUtils.converTime(bean.getAddTime().replaceAll("/","-")));
        receiveContent.setText(bean.getCContent());

        String name = bean.getToNickName();
        // The two spaces separate the name from the text. Both spans cover only [0,
        // name.length()), so with name "Ann" only characters 0 to 2 are blue and clickable.
        String content = name + "  " + bean.getToContent();
        SpannableString ss = new SpannableString(content);
        CLKSpan clickableSpan = new CLKSpan(name);
        ss.setSpan(clickableSpan, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sendContent.setMovementMethod(LinkMovementMethod.getInstance());//不设置 没有点击事件
        // Sets the translucent grey shown while the clickable name is pressed.
        sendContent.setHighlightColor(Color.parseColor("#36969696"));
        // Hides the whole quoted block when the recipient text is empty, and shows it again
        // otherwise, because rows are reused.
        if (bean.getToContent().equals("")){
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        sendContent.setText(ss);
        clickableSpan.setOnDetailClickListener(new CLKSpan.onDetailClickListener() {
            @Override
            public void onClick(String linkId) {
                // The anonymous listener captures this row's final bean, so a click reports the
                // uid of the row that was bound, not of whichever position is current.
                listener.onHeaderClick("uid="+bean.getToUID());
            }
        });

        origin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" opens the detail with momentId set to the SID. Type "2" opens it with
                // no extras. Any other type does nothing on click.
                switch (bean.getType()){
                    case "1":
                        Intent intent = new Intent(context,XiuXianShiGuangDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("momentId",bean.getSID());
                        context.startActivity(intent);
                        break;
                    case "2":
                        Intent intents = new Intent(context,XiuXianShiGuangDetailActivity.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                        break;
                }

            }
        });

        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHeaderClick("uid="+bean.getUID());
            }
        });
    }

    public void setOnHeaderClickListener(onHeaderClickListener listener){
        this.listener = listener;
    }


    /**
     * Receives a "uid=<id>" string built from either the sender UID or the recipient UID.
     */
    public interface onHeaderClickListener{
        void onHeaderClick(String uid);
    }
}
