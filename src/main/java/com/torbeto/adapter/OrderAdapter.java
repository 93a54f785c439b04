/*
 * Binds order entries into a list on top of PListBaseAdapter, setting a title, time, order number,
 * status label, payment description and image for each row. The status label comes from State and
 * EClass. The payment row and its button depend on State, IsPay and Mode, and the money text
 * depends on Mode alone. Taps on the pay button and on text_un go to the
 * OnItemControlClickListener set from outside, with the row position. Tapping the history section
 * starts LishiDuiHuanXiangQing with the entry's ID.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.adapter.personal.PListBaseAdapter;
import com.torbeto.adapter.personal.PSuperViewHolder;
import com.torbeto.entity.AllFramentBean;
import com.torbeto.view.LishiDuiHuanXiangQing;

public class OrderAdapter extends PListBaseAdapter<AllFramentBean.DataBean> {
    private Context context;
    public OrderAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pending_fragment;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, final int position) {
        TextView Title = holder.getView(R.id.title);
        TextView time = holder.getView(R.id.time);
        TextView go_fu_kuan = holder.getView(R.id.go_fu_kuan);
        TextView zhuangtai = holder.getView(R.id.zhuangtai);
        TextView text_money = holder.getView(R.id.text_money);
        final ImageView tu_phone=holder.getView(R.id.tu_phone);
       TextView dingdanhao=holder.getView(R.id.dingdanhao);
        LinearLayout zhifu_lin=holder.getView(R.id.zhifu_lin);    //支付
        LinearLayout his_xiang_lin=holder.getView(R.id.his_xiang_lin);    //历史详情
        TextView un=holder.getView(R.id.text_un);
        final AllFramentBean.DataBean dataBean = getDataList().get(position);
        Title.setText(dataBean.getName());
        time.setText(dataBean.getAddTime());
        // State "1" is the only state that shows the payment row. The other recognised states hide
        // it, except "2", which leaves it as the recycled row had it, as does any unrecognised
        // state.
        if (dataBean.getState().equals("1")){    //待兑换
            zhuangtai.setText("待兑换");
           zhifu_lin.setVisibility(View.VISIBLE);
            // IsPay "2" turns the button into a grey expired label, and its click handler then
            // does nothing. Otherwise the enabled text and colour are set and the background is
            // cleared, which undoes the expired look on a recycled row.
            if (dataBean.getIsPay().equals("2")){    //已经过期
                go_fu_kuan.setText("已过期");
                go_fu_kuan.setTextColor(Color.rgb(125,125,125));
                go_fu_kuan.setBackground(context.getResources().getDrawable(R.drawable.guoqi_hui));
            }else {
                go_fu_kuan.setText(R.string.lbl_go_fu_kuan);
                go_fu_kuan.setTextColor(context.getResources().getColor(R.color.ph_text_enabled));
                go_fu_kuan.setBackground(null);
            }
        }else if (dataBean.getState().equals("2")){   //兑换中
            zhuangtai.setText("兑换中");

        }else if (dataBean.getState().equals("4")){
            // Within state "4", only the EClass test decides the label: "1" gives "已出票" and any
            // other value gives "已完成".
            if (dataBean.getEClass().equals("1")) {
                if (dataBean.getState().equals("3")) {
                    zhuangtai.setText("出票中");
                } else if (dataBean.getState().equals("4")) {
                    zhuangtai.setText("已出票");
                }
            } else {
                if (dataBean.getState().equals("3")) {
                    zhuangtai.setText("兑换中");
                } else if (dataBean.getState().equals("4")) {
                    zhuangtai.setText("已完成");
                }

            }
            zhifu_lin.setVisibility(View.GONE);
        }else if (dataBean.getState().equals("6")){  //退款
            zhuangtai.setText("已退款");
            zhifu_lin.setVisibility(View.GONE);
        }
         else if (dataBean.getState().equals("3")) {
            // Likewise for state "3": EClass "1" gives "出票中" and any other value gives "兑换中".
            if (dataBean.getEClass().equals("1")) {
                if (dataBean.getState().equals("3")) {
                    zhuangtai.setText("出票中");
                } else if (dataBean.getState().equals("4")) {
                    zhuangtai.setText("已出票");
                }
            } else {
                if (dataBean.getState().equals("3")) {
                    zhuangtai.setText("兑换中");
                } else if (dataBean.getState().equals("4")) {
                    zhuangtai.setText("已兑换");
                }

            }
            zhifu_lin.setVisibility(View.GONE);
        }else if(dataBean.getState().equals("5")){   //已取消
            zhuangtai.setText("已取消");
            zhifu_lin.setVisibility(View.GONE);
        }
        dingdanhao.setText(dataBean.getOrderID());
        // Mode is applied after State, so mode "2" hides the payment row even for state "1". For
        // example, mode "1" with Money "20" shows "消费20元". Mode "3" joins Dou and Money with a
        // plus, and any other mode shows CardMoney followed by the amount actually paid.
        if (dataBean.getMode().equals("1")){
            text_money.setText("消费"+dataBean.getMoney()+"元");
        }else  if (dataBean.getMode().equals("2")){
            text_money.setText("使用"+dataBean.getDou()+"哆哆豆");
            zhifu_lin.setVisibility(View.GONE);
        }else  if (dataBean.getMode().equals("3")){
            text_money.setText("使用"+dataBean.getDou()+"哆哆豆+支付"+dataBean.getMoney()+"元");
        }else {
            text_money.setText("使用哆哆券"+dataBean.getCardMoney()+"元+实际支付"+dataBean.getMoney()+"元");
        }
        // The image path is appended to a fixed host prefix with disk caching off. The default
        // product image covers both loading and errors.
        Glide.with(context).load("http://www.images.example/" +    dataBean.getESImage().toString())
                .placeholder(R.drawable.moren_shangpin)
                .error(R.drawable.moren_shangpin)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(tu_phone);

        // mItemControlClickListener must be set before the pay button is tapped, because this
        // handler does not check it for null, unlike the text_un handler below.
        go_fu_kuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!dataBean.getIsPay().equals("2")){
                mItemControlClickListener.OnItemControlClick(view, position);
                }
            }
        });
        // Opens the history detail screen from the adapter's context and passes the entry ID under
        // the extra key "cId".
        his_xiang_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, LishiDuiHuanXiangQing.class);
               intent.putExtra("cId",dataBean.getID());
                context.startActivity(intent);
            }
        });
        un.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mItemControlClickListener != null) {
            mItemControlClickListener.OnItemControlClick(view, position);
        }
        }
        });

    }

    private onClickCommentListener listener;

    public void setOnClickCommentListener(onClickCommentListener listener) {
        this.listener = listener;
    }

    public interface onClickCommentListener {
        void onClickComment(int position);
    }

    public interface OnItemControlClickListener {
        void OnItemControlClick(View view, int position);
    }

    public OnItemControlClickListener mItemControlClickListener;

    public void setOnItemControlClickListener(OnItemControlClickListener listener) {
        this.mItemControlClickListener = listener;
    }
}
