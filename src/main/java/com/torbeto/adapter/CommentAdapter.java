/*
 * Binds Comment rows: avatar, nickname, add time, and content. When the comment replies to another
 * user, the content is prefixed with that user's name as a clickable link. Tapping the avatar or
 * the time opens PersonalFriendsActivity for the author, and tapping the name span opens it for
 * the replied-to user. Taps on item_moment go, with the row position, to the
 * OnItemControlClickListener registered through setOnItemControlClickListener.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.Comment;
import com.torbeto.util.DateUtils;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentAdapter extends CommonAdapter<Comment> {

    /**
     * This field is null until the setter is called, and taps on item_moment are ignored while it
     * is null.
     */
    public OnItemControlClickListener mItemControlClickListener;

    public interface OnItemControlClickListener {
        void OnItemControlClick(View view, int position);
    }

    public void setOnItemControlClickListener(OnItemControlClickListener itemControlClickListener) {
        mItemControlClickListener = itemControlClickListener;
    }

    public CommentAdapter(Context context, int layoutId, List<Comment> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final Comment comment, final int position) {
        ImageView head = holder.getView(R.id.item_head);

        String url;
        if (comment.getImgUrl().contains("http")) {
            url = comment.getImgUrl();
        } else {
            url = "http://www.flowshop.example/" + comment.getImgUrl();
        }

        Glide.with(mContext).load(url)
                .error(R.drawable.personal_un_login_ic)
                .placeholder(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(head);

        // The raw AddTime goes through DateUtils.formatDate and then DateUtils.converTime before
        // it is shown.
        holder.setText(R.id.item_name, comment.getNickName())
                .setText(R.id.item_time, DateUtils.converTime(DateUtils.formatDate(comment.getAddTime())));

        // The time label opens the author's profile, just as the avatar below does.
        holder.getView(R.id.item_time).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonalFriendsActivity.class);
                        intent.putExtra("id", "uid=" + comment.getUID());
                        mContext.startActivity(intent);
                    }
                });

        holder.getView(R.id.item_head).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, PersonalFriendsActivity.class);
                        intent.putExtra("id", "uid=" + comment.getUID());
                        mContext.startActivity(intent);
                    }
                }
        );

        holder.getView(R.id.item_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemControlClickListener != null) {
                    // position is the value captured when this row was last bound.
                    mItemControlClickListener.OnItemControlClick(v,position);
                }
            }
        });

        TextView tv = holder.getView(R.id.item_content);
        // The text is cleared first because the reply branch builds it with append. Without the
        // reset, a recycled TextView would keep its previous row's text.
        tv.setText("");
        // A ToUID of "0" means the comment replies to no one, so the content is shown plain.
        if (comment.getToUID().equals("0")) {
            tv.setText(comment.getCContent());
        } else {
            // The span covers only the name and the full-width colon. For example, ToNickName "Li"
            // gives sc "Li：" of length 3, so the span runs 0 to 3 and the content after it is not
            // clickable.
            String sc = comment.getToNickName() + "：";
            SpannableStringBuilder sn = new SpannableStringBuilder(sc);
            sn.append(comment.getCContent());
            sn.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PersonalFriendsActivity.class);
                    intent.putExtra("id", "uid=" + comment.getToUID());
                    mContext.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(mContext, R.color.themeColor));
                    ds.setUnderlineText(false);
                }
            }, 0, sc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // ClickableSpan only receives taps when LinkMovementMethod is set. Once set, it stays
            // on the recycled TextView for plain rows too.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // The shown text is "回复", then the name, "：" and the content. The span offsets are
            // relative to sn, so after appending they still cover only the name.
            tv.append("回复");
            tv.append(sn);
        }
    }
}
