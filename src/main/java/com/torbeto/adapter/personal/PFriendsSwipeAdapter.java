/*
 * Binds the friends list into the same swipeable row layout as the search results, showing avatar,
 * nickname, ID and sex icon. The row's swipe menu shows add, delete or unblock depending on the
 * bean's Type, UID and Black values. The avatar URL is used as-is when it already contains "http",
 * otherwise it is prefixed with the host. Swipe-button taps pass the row position to the
 * onSwipeListener, and a tap on the row body passes the ID to the onHeaderClickListener. Opening
 * or closing the swipe menu hides or restores the row's arrow.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.personal.data.FriendsListBean;
import com.torbeto.widget.personal.SwipeMenuView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PFriendsSwipeAdapter extends PListBaseAdapter<FriendsListBean> {
    private Context context;
    private onSwipeListener mOnSwipeListener;
    private onHeaderClickListener listener;

    public PFriendsSwipeAdapter(Context context) {
        super(context);
        // Application context, so image loading and resource decoding are not tied to an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_friends_item;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, final int position) {
        ImageView friendsIcon = holder.getView(R.id.personal_friends_icon_iv);
        final TextView name = holder.getView(R.id.personal_friends_name_tv);
        final TextView id = holder.getView(R.id.personal_friends_id_tv);
        ImageView sex = holder.getView(R.id.personal_friends_name_iv);
        final TextView add = holder.getView(R.id.personal_friends_swipe_add_tv);
        final TextView del = holder.getView(R.id.personal_friends_swipe_del_tv);
        ImageView relation = holder.getView(R.id.personal_friends_relation_iv);
        final TextView shield = holder.getView(R.id.personal_friends_swipe_shield_tv);
        RelativeLayout relativeLayout = holder.getView(R.id.personal_friends_rl);
        final ImageView arrow = holder.getView(R.id.personal_friends_arrow_home_iv);
        final FriendsListBean bean = getDataList().get(position);
        id.setText(bean.getMelnoDexID());
        name.setText(bean.getNickName());
        // Sex "0" gets the male icon; any other value gets the female one.
        if (bean.getSex().equals("0")) {
            sex.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.personal_male));
        } else {
            sex.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.personal_female));
        }
        String url;
        // A full URL containing "http" is loaded as-is. A relative path such as "UserImg/b.jpg" is
        // appended to the host prefix.
        if (bean.getImgUrl().contains("http")) {
            url = bean.getImgUrl();
        } else url = "http://www.app-host.example/" + bean.getImgUrl();
        Glide.with(context).load(url).error(R.drawable.personal_un_login_ic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(friendsIcon);
        ((SwipeMenuView) holder.itemView).setIos(true).setLeftSwipe(true);
        shield.setVisibility(View.VISIBLE);
        // Add is shown only when Type is not "1" and a UID is present. For example, Type "0" with
        // UID "15" shows add, while Type "0" with a null UID, or any row with Type "1", shows
        // delete.
        if (!bean.getType().equals("1") && bean.getUID() != null) {
            add.setVisibility(View.VISIBLE);
            del.setVisibility(View.GONE);
        } else {
            add.setVisibility(View.GONE);
            del.setVisibility(View.VISIBLE);
        }
        // This reset hides the shield for every row, so only the Black check below can bring it
        // back.
        shield.setVisibility(View.GONE);
        // A null Black is treated as not blocked, leaving the add and delete choice above in
        // place. Black "1" leaves only the unblock button.
        if (bean.getBlack() != null) {
            if (bean.getBlack().equals("1")) {
                shield.setText(R.string.remove_shield);
                shield.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
            }
        }
        // Handlers capture this bind's position and do nothing until setOnSwipeListener has been
        // called.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onADD(position);
                }

            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDelete(position);
                }
            }
        });
        shield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onShield(position);
                }
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the MelnoDexID. setOnHeaderClickListener must be called before rows can be
                // tapped.
                listener.onHeaderClick(bean.getMelnoDexID());
                Log.d("TAG", "onClick() called with: v = [" + v + "]");
            }
        });
        ((SwipeMenuView) holder.itemView).setOnSwipeOpenedListener(new SwipeMenuView.onSwipeOpenedListener() {
            @Override
            public void onSwipeOpened() {
                // Hidden while the swipe menu is open; the closed listener below shows it again.
                arrow.setVisibility(View.GONE);
            }
        });
        ((SwipeMenuView) holder.itemView).setOnSwipeClosedListener(new SwipeMenuView.onSwipeClosedListener() {
            @Override
            public void SwipeClosed() {
                arrow.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setOnSwipeListener(onSwipeListener mOnDelListener) {
        mOnSwipeListener = mOnDelListener;
    }

    public void setOnHeaderClickListener(onHeaderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each method receives the adapter position of the row whose swipe button was tapped.
     */
    public interface onSwipeListener {
        void onADD(int position);

        void onDelete(int position);

        void onShield(int position);
    }

    public interface onHeaderClickListener {
        void onHeaderClick(String iD);
    }

}
