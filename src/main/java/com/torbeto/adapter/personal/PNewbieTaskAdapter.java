/*
 * Lays out newbie tasks as a ladder of "passes", with left and right item layouts alternating by
 * position. Each row's look and click action depend on its type string and on the type of the row
 * before it. Type "0" means open: a click goes to itemClickListener. Type "1" means done but not
 * claimed: a click goes to onClimeClickListener. Type "2" means claimed: the row turns grey and a
 * click only shows a toast. Type "-1" is a locked "more passes" placeholder. A row after the first
 * stays locked until the previous row is claimed.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbeto.R;
import com.torbeto.entity.personal.data.NewbieTaskBean;
import com.torbeto.util.personal.StringUtils;

public class PNewbieTaskAdapter extends PListBaseAdapter<NewbieTaskBean> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int leftView = 0;
    private static final int rightView = 1;
    private Context context;
    private itemClickListener listener;
    private onClimeClickListener climeClicklistener;

    public PNewbieTaskAdapter(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        // Layouts are inflated by the onCreateViewHolder override below, which picks one of two
        // resources, rather than from a single layout id.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions (0, 2, 4) use the left layout and odd positions use the right one, which
        // gives the zigzag.
        return position % 2 == 0 ? leftView : rightView;
    }

    @Override
    public PSuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PSuperViewHolder holder = null;

        switch (viewType) {
            case leftView:
                View view = LayoutInflater.from(mContext).inflate(R.layout.personal_newbie_task_left_item, parent, false);
                holder = new PSuperViewHolder(view);
                break;
            case rightView:
                View right = LayoutInflater.from(mContext).inflate(R.layout.personal_newbie_task_right_item, parent, false);
                holder = new PSuperViewHolder(right);
                break;
        }
        // A view type other than the two codes would leave holder null, but getItemViewType only
        // ever returns those two.
        return holder;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, final int position) {
        TextView top = holder.getView(R.id.personal_newbie_item_top_tv);
        TextView title = holder.getView(R.id.personal_newbie_item_main_title_tv);
        TextView subTitle = holder.getView(R.id.personal_newbie_item_sub_title_tv);
        ImageView lock = holder.getView(R.id.personal_newbie_lock_iv);
        ImageView topIv = holder.getView(R.id.personal_newbie_item_top_iv);
        ImageView subIv = holder.getView(R.id.personal_newbie_item_sub_title_iv);
        ImageView bottomIV = holder.getView(R.id.personal_newbie_item_bottom_iv);
        ImageView mainIv = holder.getView(R.id.personal_newbie_item_main_title_iv);

        final NewbieTaskBean bean = getDataList().get(position);

        title.setText(bean.getTitle());
        subTitle.setText(bean.getSubTitle());

        // The label holds the one-based pass number, so position 2 is formatted with
        // StringUtils.formatInteger(3) into the undetermined_pass string.
        String num = String.format(context.getString(R.string.undetermined_pass), StringUtils.formatInteger(position + 1));

        // The first row is never locked by this check and goes straight to the type switch.
        if (position > 0){
            // A row unlocks only when the previous row is claimed ("2") or when the row itself is
            // the "-1" placeholder. With types ["2","0","0"], row 1 unlocks and is clickable,
            // while row 2 is locked because row 1 is "0".
            if (getDataList().get(position-1).getType().equals("2") || bean.getType().equals("-1")){
                top.setText(num);
                topIv.setImageResource(R.drawable.personal_newbie_task_top);
                subIv.setImageResource(R.drawable.personal_newbie_sub_title);
                mainIv.setImageResource(R.drawable.personal_newbie_main_title);
                bottomIV.setImageResource(R.drawable.personal_newbie_task_bottom);
                // The colored images and the hidden lock are reset here because a recycled holder
                // may still show the grey, locked state from an earlier bind.
                lock.setVisibility(View.GONE);
            } else {
                top.setText(num);
                topIv.setImageResource(R.drawable.personal_newbie_task_gray_top);
                subIv.setImageResource(R.drawable.personal_newbie_sub_gray_title);
                mainIv.setImageResource(R.drawable.personal_newbie_main_gray_title);
                bottomIV.setImageResource(R.drawable.personal_newbie_task_gray_bottom);
                lock.setVisibility(View.VISIBLE);
                // Clears any listener a recycled holder kept, then returns so the type switch
                // cannot attach a new one to a locked row.
                holder.itemView.setOnClickListener(null);
                return;
            }
        }
        switch (bean.getType()){
            case "0":
                top.setText(num);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
                break;
            case "2":
                top.setText(num);
                title.setText(R.string.climed);
                // Strips "+" from the reward text once it is claimed, so "+10" is shown as "10".
                subTitle.setText(bean.getSubTitle().replace("+",""));
                topIv.setImageResource(R.drawable.personal_newbie_task_gray_top);
                subIv.setImageResource(R.drawable.personal_newbie_sub_gray_title);
                mainIv.setImageResource(R.drawable.personal_newbie_main_gray_title);
                bottomIV.setImageResource(R.drawable.personal_newbie_task_gray_bottom);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(v.getContext(),R.string.newbie_task_complate,Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case "-1":
                topIv.setImageResource(R.drawable.personal_newbie_task_gray_top);
                subIv.setImageResource(R.drawable.personal_newbie_sub_gray_title);
                mainIv.setImageResource(R.drawable.personal_newbie_main_gray_title);
                bottomIV.setImageResource(R.drawable.personal_newbie_task_gray_bottom);
                lock.setVisibility(View.VISIBLE);
                // The placeholder shows fixed strings in place of the pass number and the bean's
                // titles.
                top.setText(R.string.pass);
                title.setText(R.string.more_pass);
                subTitle.setText(R.string.future_pass);
                holder.itemView.setOnClickListener(null);
                break;
            case "1":
                top.setText(num);
                title.setText(R.string.complete);
                subTitle.setText(R.string.click_to_clime);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        climeClicklistener.onClimeClick(position);
                    }
                });
                break;
        }
    }

    public void setOnItemClickListener(itemClickListener listener){
        this.listener = listener;
    }

    public void setOnClimeClickListener(onClimeClickListener listener){
        this.climeClicklistener = listener;
    }

    public interface itemClickListener{
        void onItemClick(int position);
    }

    public interface onClimeClickListener{
        void onClimeClick(int position);
    }
}
