/*
 * Binds ShangPinBean.DataBean items from PListBaseAdapter's data list into item_duihuan_shang
 * rows. Each row shows a title, a market price, an inventory count and a product image. Only the
 * first row shows the ding_view spacer.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.adapter.personal.PListBaseAdapter;
import com.torbeto.adapter.personal.PSuperViewHolder;
import com.torbeto.ceshi.ShangPinBean;

public class CeshiAdaptger extends PListBaseAdapter<ShangPinBean.DataBean> {

    private Context context;
    /**
     * The context is kept for the Glide.with call in onBindItemHolder.
     */
    public CeshiAdaptger(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_duihuan_shang;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, int position) {
        TextView Title = (TextView) holder.getView(R.id.recy_duihuan_name);
        TextView kucun = (TextView) holder.getView(R.id.recy_duihuan_kucun);
        TextView yuanjia = (TextView) holder.getView(R.id.yuanjia);
        LinearLayout view = (LinearLayout) holder.getView(R.id.lin_lin);
        LinearLayout view1 = (LinearLayout) holder.getView(R.id.card_view);
        ImageView iv = (ImageView) holder.getView(R.id.recy_duihuan_iv);

        View ding_view = holder.getView(R.id.ding_view);
        // Visibility is set in both branches because holders are recycled. Otherwise a holder
        // first bound at position 0 and reused further down would keep ding_view visible.
        if (position == 0) {
            ding_view.setVisibility(View.VISIBLE);
        } else {
            ding_view.setVisibility(View.GONE);
        }
        ShangPinBean.DataBean bean = getDataList().get(position);
        // Items whose EClass is "1" are titled by their ENum inside "第…期"; for example, ENum 12
        // gives "第12期". Every other item uses its Name.
        if (bean.getEClass().equals("1")) {
            Title.setText("第" + bean.getENum() + "期");
        } else {
            Title.setText(bean.getName().toString());
        }
        if (bean.getEClass().equals("1")) {
            yuanjia.setText("市场价：" + bean.getTotalMoney() + "元");
        } else {
            yuanjia.setText("市场价：" + bean.getTotalMoney() + "元");
        }
        kucun.setText("库存：" + bean.getInventory().toString());
        // Placeholder and error share one drawable, so a failed load looks the same as one still
        // in progress. The image path is appended to the site root, and disk caching is off.
        Glide.with(context).load("http://www.flowshop.example/" + bean.getESImage().toString())
                .placeholder(R.drawable.moren_shangpin2)
                .error(R.drawable.moren_shangpin2)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv);
    }
}
