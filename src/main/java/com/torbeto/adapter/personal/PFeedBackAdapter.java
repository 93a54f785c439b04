/*
 * Shows chat messages in two layouts: a left-hand row when the message's recipient UID equals the
 * logged-in user's UID, and a right-hand row otherwise. getView reuses the holder tagged on a
 * recycled row, or inflates a new one through createViewHolder, then binds the text, a circular
 * avatar, an optional timestamp and, for right rows, a progress spinner and a failure icon driven
 * by flags on the bean. sendMessageFinish and sendMessageFailed update those same bean flags. When
 * the row is on screen they also update its views directly, so a later getView draws the same
 * state without a full refresh. Long-pressing the text and tapping the failure icon report the row
 * position to listeners set through the setters.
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
import com.torbeto.entity.personal.data.MailSystemBean;
import com.torbeto.entity.personal.manager.PersonalGetInfo;
import com.torbeto.util.DateUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PFeedBackAdapter extends BaseAdapter {
    /**
     * The row-type values that getItemViewType returns as literals 0 and 1. With getViewTypeCount
     * returning 2, ListView keeps a separate recycle pool per type, so a convertView handed to
     * getView always has the layout for that position's type.
     */
    private final static int leftView = 0;
    private final static int rightView = 1;
    /**
     * Backing list. setDataList swaps in the caller's list instance, so the adapter and the caller
     * share it afterwards.
     */
    private ArrayList<MailSystemBean> mList;
    private Context context;
    private boolean lazySetProgress = false;
    private onMessageItemClick listener;
    private onMessageItemLongClick longListener;
    private onSendMessageFailed messageFailed;

    public PFeedBackAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * Picks the layout from getItemViewType for this position. The viewHolder constructor tags the
     * inflated root, which lets getView recover the holder when the row is recycled.
     */
    private viewHolder createViewHolder(ViewGroup parent, final int position) {
        viewHolder holder = null;
        switch (getItemViewType(position)) {
            case leftView:
                View view_left = LayoutInflater.from(context).inflate(R.layout.personal_chat_left_item, parent, false);
                holder = new viewHolder(view_left);
                break;
            case rightView:
                View view_right = LayoutInflater.from(context).inflate(R.layout.personal_chat_right_item, parent, false);
                holder = new viewHolder(view_right);

                break;
        }
        return holder;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        MailSystemBean bean = mList.get(position);
        // getToUID is turned into text with String.valueOf before comparing it to the user's UID.
        // For example, toUID 105 with user uid "105" gives 0 (left row), and with uid "99" gives 1
        // (right row).
        return String.valueOf(bean.getToUID()).equals(PersonalGetInfo.getInstance().getInfoBean().getUid()) ? 0 : 1;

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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        String url = "";
        if (convertView == null) {
            holder = createViewHolder(parent, position);
            convertView = holder.itemView;
        } else {
            // Tag set by the viewHolder constructor when the row was first created.
            holder = (viewHolder) convertView.getTag();
        }
        // The holder caches each lookup, so rebinding a recycled row does not search the view tree
        // again.
        ImageView image = holder.getView(R.id.personal_chat_iv);
        TextView time = holder.getView(R.id.personal_chat_time_tv);
        TextView content = holder.getView(R.id.personal_chat_content_tv);
        MailSystemBean bean = mList.get(position);
        switch (getItemViewType(position)) {
            case leftView:
                // Left rows load one fixed avatar URL, whoever sent the message.
                url = "http://www.app-host.example/UserImg/42.jpg";
                break;
            case rightView:
                ProgressBar progress = holder.getView(R.id.personal_chat_pb);
                ImageView sendFailed = holder.getView(R.id.personal_chat_failed_iv);
                // An image path containing "http" is used as-is. Any other path is appended to the
                // host prefix, so "UserImg/a.jpg" becomes the prefix followed by "UserImg/a.jpg".
                if (PersonalGetInfo.getInstance().getInfoBean().getImgPath().contains("http")) {
                    url = PersonalGetInfo.getInstance().getInfoBean().getImgPath();
                } else {
                    url = "http://www.app-host.example/" + PersonalGetInfo.getInstance().getInfoBean().getImgPath();
                }
                // Both branches set visibility because a recycled row still shows whatever the
                // previous message left there.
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
                // The listener is reattached on every bind so the captured position matches the
                // row now shown. setonSendMessageFailed must have been called before the icon can
                // be tapped.
                sendFailed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        messageFailed.onSendFailed(position);
                    }
                });
                break;
        }
        content.setText(bean.getMContent());
        // Returning false leaves the long press unconsumed. setOnMessageLongClickListener must be
        // called before the text can be long-pressed.
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longListener.onMessageLongClick(position);
                return false;
            }
        });
        // DiskCacheStrategy.NONE keeps the avatar out of Glide's disk cache, so a changed image at
        // the same URL is fetched again. The placeholder shows while loading, the error drawable
        // on failure, and the bitmap is cropped to a circle.
        Glide.with(context).load(url).error(R.drawable.personal_un_login_ic)
                .placeholder(R.drawable.personal_head_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(image);
        // Whether the timestamp appears is decided per message by its showTime flag.
        if (bean.isShowTime()) {
            time.setText(DateUtils.converTime(bean.getAddtime()));
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setDataList(ArrayList<MailSystemBean> arrayList) {
        this.mList = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy. Edits made through it appear after
     * notifyDataSetChanged.
     */
    public ArrayList getDataList() {
        return mList;
    }

    /**
     * Meant for right rows, the type whose views getView binds to the progress and failure ids.
     * The position must be a valid index into the list.
     */
    public void sendMessageFinish(int position, ListView listView) {
        //优化数据刷新。只刷新可见范围。
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            // The ListView's children cover only the visible range, so the child index is the
            // offset from the first visible row. For example, first visible 10 and position 12
            // give child 2.
            View view = listView.getChildAt(position - firstVisiblePosition);
            viewHolder holder = (viewHolder) view.getTag();
            holder.getView(R.id.personal_chat_pb).setVisibility(View.GONE);
            holder.getView(R.id.personal_chat_failed_iv).setVisibility(View.GONE);
            Logger.i("visible ：" + firstVisiblePosition);
        }
        Logger.i("finish");
        // The bean flags are cleared even when the row is off screen, so when it scrolls back
        // getView hides the spinner and failure icon.
        mList.get(position).setShowFiled(false);
        mList.get(position).setShowProgress(false);
    }

    /**
     * Same on-screen shortcut as sendMessageFinish, but this hides the spinner and shows the
     * failure icon, then records both states on the bean.
     */
    public void sendMessageFailed(int position, ListView listView) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            viewHolder holder = (viewHolder) view.getTag();
            holder.getView(R.id.personal_chat_pb).setVisibility(View.GONE);
            holder.getView(R.id.personal_chat_failed_iv).setVisibility(View.VISIBLE);
        }
        mList.get(position).setShowFiled(true);
        mList.get(position).setShowProgress(false);

    }

    public void setOnMessageClickListener(onMessageItemClick listener) {
        this.listener = listener;
    }

    public void setOnMessageLongClickListener(onMessageItemLongClick listener) {
        this.longListener = listener;
    }

    public void setonSendMessageFailed(onSendMessageFailed messageFailed) {
        this.messageFailed = messageFailed;
    }

    /**
     * Caches child views by id in a SparseArray. The first getView for an id searches the row and
     * stores the result, and later calls return the stored view.
     */
    private class viewHolder {
        private View itemView;
        private SparseArray<View> views = new SparseArray<>();

        viewHolder(View itemView) {
            this.itemView = itemView;
            this.itemView.setTag(this);
        }

        public <T extends View> T getView(int viewId) {
            // Unchecked cast: T is taken from the caller's assignment, so requesting the wrong
            // view class fails with ClassCastException where the result is assigned.
            T view = (T) views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }
    }

    public interface onMessageItemClick {
        void onMessageClick(int index);
    }

    public interface onMessageItemLongClick {
        void onMessageLongClick(int index);
    }


    public interface onSendMessageFailed {
        void onSendFailed(int position);
    }
}
