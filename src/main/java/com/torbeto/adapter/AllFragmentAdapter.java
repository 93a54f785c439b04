/*
 * Binds AllFramentBean.DataBean orders to RecyclerView rows. onCreateViewHolder inflates the row
 * into a ViewHolder that finds its views once. onBindViewHolder then writes the name, time, order
 * id, a state label and a payment text, hides the pay bar and loads the picture with Glide. mDatas
 * is protected and replaced whole by ref(), and PeddingFragmentAdapter builds on this bind.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.entity.AllFramentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Order rows of the "all orders" page, on the same item layout as OrderAdapter.
 */
public class AllFragmentAdapter extends RecyclerView.Adapter<AllFragmentAdapter.ViewHolder> {
    protected Context mContext;
    protected List<AllFramentBean.DataBean> mDatas;

    public AllFragmentAdapter(Context context, List<AllFramentBean.DataBean> datas) {
        mContext = context;
        // Null becomes an empty list, so getItemCount() returns 0. A non-null list is kept by
        // reference, so later changes by the caller appear only after a notify call.
        mDatas = datas == null ? new ArrayList<AllFramentBean.DataBean>() : datas;
    }

    /**
     * Replaces the rows with the given list and redraws.
     */
    public void ref(List<AllFramentBean.DataBean> datas) {
        // The reference is swapped and then every row is redrawn through notifyDataSetChanged,
        // which, like other RecyclerView updates, must run on the main thread.
        mDatas = datas == null ? new ArrayList<AllFramentBean.DataBean>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the RecyclerView's layout params without
        // attaching it; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pending_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllFramentBean.DataBean bean = mDatas.get(position);
        holder.title.setText(bean.getName());
        holder.time.setText(bean.getAddTime());
        holder.dingdanhao.setText(bean.getOrderID());
        holder.zhuangtai.setText(stateText(bean.getState()));
        holder.textMoney.setText(moneyText(bean));
        // Set to GONE on every bind, so the pay bar stays hidden in this adapter and its
        // subclasses unless a subclass shows it after calling super.
        holder.zhifuLin.setVisibility(View.GONE);
        // The image name is appended to a fixed base address. DiskCacheStrategy.NONE skips Glide's
        // disk cache, and the same drawable is shown while loading and on failure.
        Glide.with(mContext).load("http://www.images.example/" + bean.getESImage())
                .placeholder(R.drawable.moren_shangpin)
                .error(R.drawable.moren_shangpin)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.tuPhone);
    }

    /**
     * Mode picks the text, and any value other than "1", "2" or "3", null included, gets the last
     * form. Example: mode "3", dou "200", money "5" gives "使用200哆哆豆+支付5元".
     */
    private String moneyText(AllFramentBean.DataBean bean) {
        if ("1".equals(bean.getMode())) {
            return "消费" + bean.getMoney() + "元";
        } else if ("2".equals(bean.getMode())) {
            return "使用" + bean.getDou() + "哆哆豆";
        } else if ("3".equals(bean.getMode())) {
            return "使用" + bean.getDou() + "哆哆豆+支付" + bean.getMoney() + "元";
        }
        return "使用哆哆券" + bean.getCardMoney() + "元+实际支付" + bean.getMoney() + "元";
    }

    /**
     * Maps the state code to a label. "2" and "3" share one label, and null or any other code
     * gives "", which leaves the view blank.
     */
    private String stateText(String state) {
        if ("1".equals(state)) {
            return "待兑换";
        } else if ("2".equals(state) || "3".equals(state)) {
            return "兑换中";
        } else if ("4".equals(state)) {
            return "已完成";
        } else if ("5".equals(state)) {
            return "已取消";
        } else if ("6".equals(state)) {
            return "已退款";
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; each view is looked up once, when the
     * holder is made.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView zhuangtai;
        TextView textMoney;
        TextView dingdanhao;
        ImageView tuPhone;
        LinearLayout zhifuLin;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            zhuangtai = (TextView) itemView.findViewById(R.id.zhuangtai);
            textMoney = (TextView) itemView.findViewById(R.id.text_money);
            dingdanhao = (TextView) itemView.findViewById(R.id.dingdanhao);
            tuPhone = (ImageView) itemView.findViewById(R.id.tu_phone);
            zhifuLin = (LinearLayout) itemView.findViewById(R.id.zhifu_lin);
        }
    }
}
