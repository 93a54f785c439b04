/*
 * Binds each Moment in a RecyclerView list to a feed item. An item shows the author avatar, an
 * optional picture, the name, time, text and like count, plus a comment list rebuilt on every
 * bind. Taps are passed to the host through two listeners. onClickCommentListener receives taps on
 * the comment icon, the comment lines, the comment container and the text.
 * OnItemControlClickListener receives taps on the avatar and the like icon, and gets the tapped
 * view so the host can tell them apart. The type string given at construction decides whether the
 * text is shown as is, or parsed as HTML and measured against six lines.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.Comment;
import com.torbeto.entity.Moment;
import com.torbeto.util.DateUtils;
import com.torbeto.util.personal.AnimUtils;
import com.torbeto.view.personal.PersonalFriendsActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class XiuXianShiGuangAdapter extends CommonAdapter<Moment> {
    /**
     * Compared with "1" on every bind. "1" shows the content unchanged, and any other value takes
     * the HTML and six-line path. It must be non-null, since equals is called on it.
     */
    private String type;
    public XiuXianShiGuangAdapter(Context context, int layoutId, List<Moment> datas,String type) {
        super(context, layoutId, datas);
        this.type = type;

    }

    @Override
    protected void convert(ViewHolder holder, final Moment m, final int position) {
        ImageView head = (ImageView)holder.getView(R.id.item_head);
        ImageView item_num = (ImageView)holder.getView(R.id.item_num);
        item_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickComment(position);
            }
        });

        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemControlClickListener != null) {
                    mItemControlClickListener.OnItemControlClick(v, position);
                }
            }
        });
        // The avatar path is appended to the fixed media-server prefix. The disk cache is turned
        // off, and the placeholder drawable is also shown when the load fails.
        Glide.with(mContext).load("http://www.media-server.example/"+m.getImgUrl())
                .placeholder(R.drawable.personal_head_place_holder)
                .error(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(head);
        ImageView cImg = (ImageView)holder.getView(R.id.item_img);
        // An empty img string hides the picture view. Otherwise VISIBLE is set again, because a
        // recycled holder may have been hidden by an earlier Moment.
        if(m.getImg().equals("")||m.getImg().length()<=0){
            cImg.setVisibility(View.GONE);
        }else{
            cImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://www.media-server.example/"+m.getImg())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(cImg);
        }

        holder.setText(R.id.item_name,m.getAuthor());
        LinearLayout lc = (LinearLayout) holder.getView(R.id.item_list);
        List<Comment> comm = m.getComment();
        // The container is hidden when the Moment has no comments. removeAllViews is needed
        // because a recycled holder still holds the TextViews of its previous Moment, and without
        // it comments would pile up.
        if(comm.size()>0)
            lc.setVisibility(View.VISIBLE);
        else
            lc.setVisibility(View.GONE);
        lc.removeAllViews();

          for (int i =0;i<comm.size();i++){
              final  Comment cc=comm.get(i);
              // Each comment becomes one TextView reading nickname, full-width colon, then
              // content. The clickable span covers only the nickname and colon. For example,
              // nickname "Ann" gives sc "Ann：" of length 4, so the span is 0..4 and the content
              // after it stays plain.
              TextView tv = new TextView(mContext);
               String sc = comm.get(i).getNickName()+"：";
              SpannableStringBuilder sn = new  SpannableStringBuilder(sc);
              sn.append(comm.get(i).getCContent());
              sn.setSpan(new ClickableSpan() {
                  @Override
                  public void onClick(View widget) {
                      // Tapping the name opens PersonalFriendsActivity with the extra "id" set to
                      // "uid=" followed by that comment's UID.
                      Intent intent = new Intent(mContext,PersonalFriendsActivity.class);
                      intent.putExtra("id","uid="+cc.getUID());
                      mContext.startActivity(intent);
                  }
                  @Override
                  public void updateDrawState(TextPaint ds) {
                      super.updateDrawState(ds);
                      // Draws the name in the theme color with no underline, replacing the default
                      // link styling.
                      ds.setColor(ContextCompat.getColor(mContext, R.color.themeColor));
                      ds.setUnderlineText(false);
                  }
              }, 0, sc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
              tv.setText(sn);
              // LinkMovementMethod is what lets the ClickableSpan receive taps. Taps elsewhere on
              // the line reach the click listener below, which reports the Moment's position.
              tv.setMovementMethod(LinkMovementMethod.getInstance());
              lc.addView(tv);
              tv.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      listener.onClickComment(position);
                  }
              });

          }
        final ImageView zan = (ImageView)holder.getView(R.id.item_zan);
        // The like tap acts only when an item-control listener is set. It notifies the host,
        // animates the icon and the count text, and then raises the count locally. For example,
        // "12" is parsed, incremented and stored back as "13". The stored count must be a decimal
        // integer string, or parseInt throws.
        zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemControlClickListener != null) {
                    mItemControlClickListener.OnItemControlClick(v, position);
                    AnimUtils animUtils = new AnimUtils();
                    animUtils.scaleLarge(zan);
                    animUtils.scaleLarge(holder.getView(R.id.item_zan_text));
                    int zanNum = Integer.parseInt(m.getThumbsUp());
                    zanNum++;
                    m.setThumbsUp(String.valueOf(zanNum));
                    holder.setText(R.id.item_zan_text, String.valueOf(m.getThumbsUp()));
                }
            }
        });
        final TextView comment = (TextView) holder.getView(R.id.item_content);
        final TextView xiangqing = (TextView)holder.getView(R.id.item_xiangqing);

        lc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickComment(position);
            }
        });

        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickComment(position);
            }
        });
        // Both branches set the name again and format addTime through DateUtils. In the non-"1"
        // branch, Html.fromHtml parses the markup, and String.valueOf keeps only the plain
        // characters, so any styling is dropped.
        if (type.equals("1")){
            holder.setText(R.id.item_name, m.getAuthor())
                    .setText(R.id.item_time, DateUtils.converTime(DateUtils.formatDate(m.getAddTime())))
                    .setText(R.id.item_content, m.getLContent())
                    .setText(R.id.item_zan_text, m.getThumbsUp());

        }else{
            holder.setText(R.id.item_name, m.getAuthor())
                    .setText(R.id.item_time, DateUtils.converTime(DateUtils.formatDate(m.getAddTime())))
                    .setText(R.id.item_content, String.valueOf(Html.fromHtml(m.getLContent())))
                    .setText(R.id.item_zan_text, m.getThumbsUp());

            // The text box is fixed at six lines. The pre-draw listener removes itself first, so
            // it runs for a single draw pass. It hides xiangqing and shows it again only when the
            // laid-out text has six or more lines. Returning false cancels that frame, so the next
            // draw uses the updated visibility.
            comment.setLines(6);
            comment.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    comment.getViewTreeObserver().removeOnPreDrawListener(this);
                    xiangqing.setVisibility(View.GONE);
                    if (comment.getLineCount() < 6) {

                    } else {
                        xiangqing.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });
        }

    }
    /**
     * Receives every comment-related tap with the row position; set through
     * setOnClickCommentListener.
     */
    private onClickCommentListener listener;

    public void setOnClickCommentListener(onClickCommentListener listener) {
        this.listener = listener;
    }

    public interface onClickCommentListener {
        void onClickComment(int position);
    }
    /**
     * Receives avatar and like taps. While it is null those taps do nothing, because both call
     * sites check it first.
     */
    public OnItemControlClickListener mItemControlClickListener;

    public void setOnItemControlClickListener(OnItemControlClickListener listener) {
        mItemControlClickListener = listener;
    }


    public interface OnItemControlClickListener {
        public void OnItemControlClick(View  view,int paosition);
    }
}
