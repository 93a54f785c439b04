/*
 * Binds system mail rows from MailSystemBean: a title chosen by message type, a formatted send
 * time and the message text. For any type other than 0, a clickable, underlined and colored label
 * is appended to the end of the text. Clicking that label either opens an activity or hands off to
 * one of three host callbacks, depending on the type. A click on the text toggles it between
 * collapsed and expanded. A pre-draw listener shows the "more" arrow only when the text runs past
 * three lines. The listener is stored in the view's tag, so a recycled row replaces its old
 * listener instead of adding another.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.entity.personal.data.MailSystemBean;
import com.torbeto.util.DateUtils;
import com.torbeto.view.MelnoDexTopLineDetailActivity;
import com.torbeto.view.JingXiGouActivity;
import com.torbeto.view.KuaiLeZhuanActivity;
import com.torbeto.view.ShangJiaLiDetailActivity;
import com.torbeto.view.personal.PersonalSSPageActivity;
import com.torbeto.widget.personal.CLKSpan;

import java.text.ParseException;

public class PMailSystemAdapter extends PListBaseAdapter<MailSystemBean> {

    private Context context;

    public PMailSystemAdapter(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    //领取点击的回调接口
    public interface OnItemLingQuClickListener {
        void OnItemLingQuClick();
    }
    /**
     * Host callback for clicks on the type 4 label; the click handler calls it directly, so it
     * must be set before such a label is tapped.
     */
    public OnItemLingQuClickListener mItemLingQuClickListener;

    public void setOnItemLingQuClickListener(OnItemLingQuClickListener listener) {
        this.mItemLingQuClickListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_mail_system_item;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, int position) {
        TextView title = holder.getView(R.id.personal_mail_title_tv);
        TextView time = holder.getView(R.id.personal_mail_time_tv);
        TextView content = holder.getView(R.id.personal_mail_content_tv);
        ImageView more = holder.getView(R.id.personal_mail_content_more_iv);

        final MailSystemBean bean = getDataList().get(position);
        // Turns the timestamp into "date time" form by replacing T with a space and keeping the
        // first 19 characters, up to whole seconds; an addtime shorter than 19 characters throws
        // here.
        String format = bean.getAddtime().replace("T", " ").subSequence(0, 19).toString();
        // Claim deadline, shown in the text for type 8 and checked against the clock when the type
        // 8 label is clicked.
        final String duoTime = bean.getDouTime().replace("T", " ");

        time.setText(DateUtils.converTime(format));
        content.setText(bean.getMContent());

        // Type codes 0 to 9 each map to a fixed title; any other value leaves whatever title the
        // recycled view last showed.
        switch (bean.getType()) {
            case 0:
                title.setText("系统消息");
                break;
            case 1:
                title.setText("哆哆快报");
                break;
            case 2:
                title.setText("快乐赚");
                break;
            case 3:
                title.setText("商家有礼");
                break;
            case 4:
                title.setText("哆哆猜拳");
                break;
            case 5:
                title.setText("哆哆兑换");
                break;
            case 6:
                title.setText("邀请好友");
                break;
            case 7:
                title.setText("惊喜购");
                break;
            case 8:
                title.setText("哆哆送豆");
                break;
            case 9:
                title.setText("哆哆券");
                break;

        }

        if (bean.getType() != 0) {
                String mill_seconds = "查看详情";
                String contents = bean.getMContent();
                // Type 8 changes the label and adds the claim deadline below the message on
                // separate lines; type 9 changes only the label.
                if (bean.getType() == 8) {
                    mill_seconds = "点击领取哆哆豆";

                    contents = bean.getMContent() + "\n" + "领取截取时间：" + "\n" + DateUtils.converTime(duoTime);
                }
                if (bean.getType() == 9) mill_seconds = "点击领取哆哆券";

                // The label goes at the very end after two spaces. Example: content of 3
                // characters with a 4-character label gives a string of length 9, so ssStart is 9
                // - 4 = 5 and the spans cover indices 5 to 8.
                String sendContent = contents + "  " + mill_seconds;

                SpannableString ss = new SpannableString(sendContent);
                CLKSpan clickableSpan = new CLKSpan(String.valueOf(bean.getType()));
                int ssStart = sendContent.length() - mill_seconds.length();
                ss.setSpan(clickableSpan, ssStart, sendContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), ssStart, sendContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9500")), ssStart, sendContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod lets the clickable span receive touches; the highlight color
                // tints the label while it is pressed.
                content.setMovementMethod(LinkMovementMethod.getInstance());
                content.setHighlightColor(Color.parseColor("#36969696"));
                content.setText(ss);

                clickableSpan.setOnDetailClickListener(new CLKSpan.onDetailClickListener() {
                    @Override
                    public void onClick(String type) {
                        // The intent stays null in the callback cases 4, 8 and 9, so only the
                        // other cases start an activity.
                        Intent intent = null;
                        switch (type) {
                            case "1":  /**邮箱跳转哆哆快报**/
                                intent = new Intent(mContext, MelnoDexTopLineDetailActivity.class);
                                intent.putExtra("id", String.valueOf(bean.getLinkID()));
                                break;
                            case "2": /**邮箱跳转快乐赚**/
                                intent = new Intent(context, KuaiLeZhuanActivity.class);
                                break;
                            case "3":  /**邮箱跳转商家有礼**/
                                intent = new Intent(mContext, ShangJiaLiDetailActivity.class);
                                intent.putExtra("shangjiali", String.valueOf(bean.getLinkID()));
                                break;
                            case "4": /**哆哆猜拳,交给回调处理**/
                                mItemLingQuClickListener.OnItemLingQuClick();
                                break;
                            case "5": /**邮箱跳转哆哆兑换**/
                                intent = new Intent(context, PersonalSSPageActivity.class);
                                intent.putExtra("sub_favorite_fragment", "page_exchange");
                                break;
                            case "6": /**邮箱跳转邀请好友**/
                                intent = new Intent(context, PersonalSSPageActivity.class);
                                intent.putExtra("sub_favorite_fragment", "page_invite_friends_fragment");
                                break;
                            case "7": /**邮箱跳转惊喜购**/
                                intent = new Intent(context, JingXiGouActivity.class);
                                break;
                            case "8":/**哆哆送豆,判断是否已过领取截止时间**/
                                try {
                                    // Before the parsed deadline, the listener gets the bean ID;
                                    // at or after it, the listener gets the failure string. A
                                    // deadline that cannot be parsed only prints the stack trace,
                                    // and the listener is not called.
                                    if (System.currentTimeMillis() < DateUtils.parseDatetime(duoTime).getTime()) {
                                        listener.onClime(String.valueOf(bean.getID()));
                                    } else {
                                        listener.onClime("失败");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "9": /**哆哆券,交给回调处理**/
                                duoduoquan.melnodex(bean.getLinkID() + "");
                                break;
                        }
                        if (intent != null) {
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context and not from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
        }
        content.setOnClickListener(new View.OnClickListener() {
            // Toggle state for this binding: true means collapsed, so the first click expands. A
            // new listener is created on every bind, so the state starts at true again after each
            // bind.
            Boolean flag = true;

            @Override
            public void onClick(View v) {
                if (flag) {
                    content.setSingleLine(false);
                    more.setImageResource(R.drawable.personal_home_arrows_normal);
                    flag = false;
                } else {
                    // Collapsing limits the view to three lines and restores the long-content
                    // icon.
                    content.setLines(3);
                    more.setImageResource(R.drawable.personal_mail_long_content_icon);
                    flag = true;
                }
            }
        });

        final ViewTreeObserver vto1 = content.getViewTreeObserver();
        // The tag slot keyed by the content view's id holds the listener added on the previous
        // bind. Removing it first keeps one pre-draw listener per view as rows are recycled.
        Object oldPreDraw = content.getTag(R.id.personal_mail_content_tv);
        if (oldPreDraw instanceof ViewTreeObserver.OnPreDrawListener) {
            vto1.removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) oldPreDraw);
        }
        ViewTreeObserver.OnPreDrawListener preDraw = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (content.getLineCount() > 3) {
                    more.setVisibility(View.VISIBLE);
                } else {
                    more.setVisibility(View.GONE);
                }
                // Returning true lets the draw go ahead instead of cancelling it.
                return true;
            }
        };
        // onPreDraw runs before every draw, so the arrow's visibility follows the line count after
        // each expand or collapse.
        content.setTag(R.id.personal_mail_content_tv, preDraw);
        vto1.addOnPreDrawListener(preDraw);
    }

    /**
     * Gets the bean ID or the failure string when a type 8 label is clicked.
     */
    private onClimeBeanListener listener;

    public interface onClimeBeanListener {
        void onClime(String s);
    }

    public void setOnClimeBeanListener(onClimeBeanListener listener) {
        this.listener = listener;
    }


    private onduoduoQuan duoduoquan;

    /**
     * Gets the bean's link ID as a string when a type 9 label is clicked.
     */
    public interface onduoduoQuan {
        void melnodex(String linkID);
    }

    public void setonduoduoQuan(onduoduoQuan listener) {
        this.duoduoquan = listener;
    }

}
