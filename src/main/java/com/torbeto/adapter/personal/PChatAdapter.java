/*
 * Feeds a ListView chat thread from a list of MailMyselfBean messages, using two row layouts.
 * Messages whose recipient UID equals the logged-in user's UID use the left layout. All others use
 * the right layout, which adds a progress bar and a send-failed icon. getView reuses rows through
 * a holder stored as the row's tag, which also caches view lookups. After a send, the host calls
 * sendMessageFinish or sendMessageFailed. Each updates the bean's flags and, if that row is on
 * screen, its views directly, without a full refresh.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.personal.data.MailMyselfBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.util.DateUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PChatAdapter extends BaseAdapter {
    private ArrayList<MailMyselfBean> mList;
    private Context context;
    public PChatAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();

    }
    /**
     * These view-type values must be 0 and 1, because ListView expects types in the range 0 to
     * getViewTypeCount() - 1.
     */
    private static final int leftView = 0;
    private static final int rightView = 1;

    private boolean lazySetProgress = false;


    /**
     * The holder registers itself as the item view's tag so getView can recover it from
     * convertView. views maps view ids to views, so each id is looked up in the layout only once
     * per row.
     */
    private class viewHolder
    {
        private SparseArray<View> views;
        private View itemView;

        viewHolder(View v) {
            views = new SparseArray<>();
            itemView = v;
            itemView.setTag(this);
        }

        public <T extends View> T getView(int viewId) {
            T v = (T) views.get(viewId);
            if (v == null) {
                v = (T) itemView.findViewById(viewId);
                views.put(viewId, v);
            }
            return v;
        }
    }

    /**
     * Inflates the layout that matches the view type. Because getViewTypeCount returns 2, ListView
     * only hands back a convertView of the same type, so the holder from the tag always matches
     * the layout.
     */
    private viewHolder createViewHolder(ViewGroup parent, int position) {

        viewHolder holder = null;
        switch (getItemViewType(position)) {
            case leftView: {
                View view = LayoutInflater.from(context).inflate(R.layout.personal_chat_left_item, parent, false);
                holder = new viewHolder(view);
                break;
            }
            case rightView: {
                View view = LayoutInflater.from(context).inflate(R.layout.personal_chat_right_item, parent, false);
                holder = new viewHolder(view);
                break;
            }
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // An incoming message is one whose ToUID equals the current user's uid, and it goes on the
        // left. This needs PersonalGetInfo's info bean to be loaded before the list is drawn.
        MailMyselfBean bean = mList.get(position);
        if (bean.getToUID().equals(PersonalGetInfo.getInstance().getInfoBean().getUid())) {
            return leftView;
        }
        return rightView;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {

            holder = createViewHolder(parent, position);
            convertView = holder.itemView;

        } else {
            holder = (viewHolder) convertView.getTag();
        }

        final ImageView image = holder.getView(R.id.personal_chat_iv);

        TextView time = holder.getView(R.id.personal_chat_time_tv);

        TextView content = holder.getView(R.id.personal_chat_content_tv);

        final MailMyselfBean bean = mList.get(position);

        content.setText(bean.getMContent());

        // The progress and failure views exist only in the right layout, so they are looked up
        // only there. Their visibility is reset from the bean flags on every bind, which keeps
        // recycled rows correct.
        if (getItemViewType(position) == rightView) {

            final ProgressBar progress = holder.getView(R.id.personal_chat_pb);
            final ImageView sendFailed = holder.getView(R.id.personal_chat_failed_iv);

            if (bean.isShowProgress()) {
                progress.setVisibility(View.VISIBLE);
            } else {
                progress.setVisibility(View.GONE);
            }
            if (bean.isShowFiled()) {

                sendFailed.setVisibility(View.VISIBLE);

            } else {
                sendFailed.setVisibility(View.GONE);
            }

            sendFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageFailed.onSendFailed(position);
                }
            });


        }
        // A time label is shown only when the bean's isShowTime flag is set, and its text is
        // formatted by DateUtils.converTime.
        if (bean.isShowTime()) {
            time.setText(DateUtils.converTime(bean.getAddtime()));
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longListener.onMessageLongClick(position);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        String url ;
        // Same rule as elsewhere: an address containing "http" is used as is, otherwise the
        // media-server prefix is added. The avatar is cropped to a circle.
        if (bean.getImgUrl().contains("http")){
            url = bean.getImgUrl();
        }else{
            url = "http://www.media-server.example/" + bean.getImgUrl();
        }
        Glide.with(context).load(url).error(R.drawable.personal_un_login_ic).placeholder(R.drawable.personal_head_place_holder).diskCacheStrategy(DiskCacheStrategy.NONE).bitmapTransform(new CropCircleTransformation(context)).into(image);

        //点击头像，进入好友个人中心
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header listener receives the sender's id already prefixed as "uid=".
                headerClickListener.onHeaderClick("uid="+bean.getUID());

            }
        });

        return convertView;
    }


    /**
     * Stores the caller's list itself rather than a copy, then refreshes. getDataList returns that
     * same object, so the host and the adapter share one list.
     */
    public void setDataList(ArrayList<MailMyselfBean> arrayList) {
        this.mList = arrayList;
        notifyDataSetChanged();
    }

    public ArrayList<MailMyselfBean> getDataList() {
        return this.mList;
    }


    /**
     * 发送消息成功
     */
    public void sendMessageFinish(int position, ListView listView) {
        // The target row is on screen only if position lies between the first and last visible
        // positions. getChildAt takes an offset from the first visible row; for example, first
        // visible 10 and position 12 gives child 2. The bean flags are cleared either way, so a
        // later rebind matches what is shown.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            viewHolder holder = (viewHolder) view.getTag();

            ProgressBar progress = holder.getView(R.id.personal_chat_pb);
            progress.setVisibility(View.GONE);
            ImageView sendFailed = holder.getView(R.id.personal_chat_failed_iv);
            sendFailed.setVisibility(View.GONE);
            Logger.i("visible ："+firstVisiblePosition);
        }
        Logger.i("finish");
        mList.get(position).setShowFiled(false);
        mList.get(position).setShowProgress(false);
    }

    /**
     * 发送消息失败
     */
    public void sendMessageFailed(int position, ListView listView) {
        // Mirrors sendMessageFinish, but shows the failure icon on screen and sets ShowFiled on
        // the bean. A later rebind then keeps the icon and its retry tap.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            viewHolder holder = (viewHolder) view.getTag();

            ProgressBar progress = holder.getView(R.id.personal_chat_pb);
            progress.setVisibility(View.GONE);
            ImageView sendFailed = holder.getView(R.id.personal_chat_failed_iv);
            sendFailed.setVisibility(View.VISIBLE);
        }
        mList.get(position).setShowFiled(true);
        mList.get(position).setShowProgress(false);
    }

    public interface onMessageItemClick {
        void onMessageClick(int position);
    }

    public interface onHeaderClickListener {
        void onHeaderClick(String uId);
    }

    public interface onSendMessageFailed {
        void onSendFailed(int position);
    }

    private onMessageItemClick listener;
    private onHeaderClickListener headerClickListener;

    private onMessageItemLongClick longListener;

    public void setOnMessageClickListener(onMessageItemClick listener) {
        this.listener = listener;
    }


    // 文本长按操作
    public interface onMessageItemLongClick {
        void onMessageLongClick(int position);
    }

    private onSendMessageFailed messageFailed;

    public void setOnMessageLongClickListener(onMessageItemLongClick listener) {
        this.longListener = listener;
    }

    public void setonSendMessageFailed(onSendMessageFailed listener) {
        this.messageFailed = listener;
    }

    public void setOnHeaderClickListener(onHeaderClickListener listener){
        this.headerClickListener = listener;
    }

}
