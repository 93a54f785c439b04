/*
 * Binds friend-search results into swipeable rows showing avatar, nickname, ID, sex icon and a
 * swipe menu. The menu's add, delete or unblock button is chosen from the bean's Friend and Black
 * values. Each row's SwipeMenuView is set for left swipe, and opening or closing the menu hides or
 * shows the row's arrow. Swipe-button taps report the row position to the onSwipeListener, while
 * taps on the row body report the ID to the onHeaderClickListener.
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
import com.torbeto.entity.personal.data.FriendsSearchBean;
import com.torbeto.widget.personal.SwipeMenuView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PFriendsSearchAdapter extends PListBaseAdapter<FriendsSearchBean> {
    private onSwipeListener mOnSwipeListener;
    private Context context;
    private onHeaderClickListener listener;

    public PFriendsSearchAdapter(Context context) {
        super(context);
        // Keeps the application context, so Glide requests and bitmap decoding are bound to the
        // application's lifetime rather than an Activity's.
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
        TextView shield = holder.getView(R.id.personal_friends_swipe_shield_tv);
        RelativeLayout relativeLayout = holder.getView(R.id.personal_friends_rl);
        final ImageView arrow = holder.getView(R.id.personal_friends_arrow_home_iv);
        final FriendsSearchBean bean = getDataList().get(position);
        id.setText(bean.getMelnoDexID());
        name.setText(bean.getNickName());
        // Sex "0" gets the male icon; every other value gets the female icon.
        if (bean.getSex().equals("0")) {
            sex.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.personal_male));
        } else {
            sex.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.personal_female));
        }
        // ImgUrl is always appended to the host prefix as a relative path here.
        Glide.with(context).load("http://www.app-host.example/" + bean.getImgUrl()).error(R.drawable.personal_un_login_ic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.personal_head_place_holder)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(friendsIcon);
        ((SwipeMenuView) holder.itemView).setIos(true).setLeftSwipe(true);
        // Friend equal to "1" shows only the delete button, and any other value shows only add.
        if (!bean.getFriend().equals("1")) {
            add.setVisibility(View.VISIBLE);
            del.setVisibility(View.GONE);
        } else {
            add.setVisibility(View.GONE);
            del.setVisibility(View.VISIBLE);
        }
        // The shield button is hidden first so a recycled row does not keep it. Black "1" then
        // shows it with the remove text and hides both add and delete, so a blocked row offers
        // only that action whatever its Friend value.
        shield.setVisibility(View.GONE);
        if (bean.getBlack().equals("1")) {
            shield.setText(R.string.remove_shield);
            shield.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            del.setVisibility(View.GONE);
        }
        // Click handlers are reattached per bind to capture this row's position. Taps do nothing
        // until setOnSwipeListener is called.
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
                // Reports the MelnoDexID, not the position. setOnHeaderClickListener must be called
                // before rows can be tapped.
                listener.onHeaderClick(bean.getMelnoDexID());
                Log.d("TAG", "onClick() called with: v = [" + v + "]");
            }
        });
        ((SwipeMenuView) holder.itemView).setOnSwipeOpenedListener(new SwipeMenuView.onSwipeOpenedListener() {
            @Override
            public void onSwipeOpened() {
                // The arrow is hidden while the swipe menu is open and shown again by the closed
                // listener.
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
     * Each callback receives the adapter position of the row whose swipe button was tapped.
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
