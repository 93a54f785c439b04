/*
 * Shows a list of items in cards on top of PListBaseAdapter, which supplies the data list and
 * calls getLayoutId and onBindItemHolder for each row. Each card has a title, a stock count and a
 * remotely loaded image. Tapping a card passes the item's count, ID, mode and money to the
 * onClickCommentListener set from outside.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torbeto.R;
import com.torbeto.adapter.personal.PListBaseAdapter;
import com.torbeto.adapter.personal.PSuperViewHolder;
import com.torbeto.entity.KaJuanKeDuiHaunLieBiao;

public class KaJuanLieBiaoAdapter extends PListBaseAdapter<KaJuanKeDuiHaunLieBiao.DataBean> {
    private Context context;

    public KaJuanLieBiaoAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ka_xiangqing;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, final int position) {
        TextView Title = holder.getView(R.id.recy_duihuan_name);
        TextView kucun = holder.getView(R.id.recy_duihuan_kucun);
        LinearLayout view=holder.getView(R.id.lin_lin);
        CardView card_view=holder.getView(R.id.card_view);
        final ImageView iv=holder.getView(R.id.recy_duihuan_iv);
        final KaJuanKeDuiHaunLieBiao.DataBean dataBean = getDataList().get(position);
        // EClass "1" items are titled by their ENum, so ENum 12 gives "第12期"; all other items use
        // their Name.
        if(dataBean.getEClass().equals("1")){
            Title.setText("第" + dataBean.getENum() + "期");
        }else{
            Title.setText(  dataBean.getName().toString());
        }
        kucun.setText("库存 "+      dataBean.getInventory().toString());
        // The image path is appended to a fixed host prefix. Disk caching is off, so an image is
        // fetched again once Glide's memory cache no longer holds it. The placeholder also serves
        // as the error image.
        Glide.with(context).load("http://www.images.example/" +    dataBean.getESImage().toString())
                .placeholder(R.drawable.personal_head_place_holder)

                .error(R.drawable.personal_head_place_holder)

                .diskCacheStrategy(DiskCacheStrategy.NONE)

                .into(iv);
        // setOnClickCommentListener must be called before any card is tapped, because this handler
        // calls listener without a null check. position and dataBean are captured as they were at
        // bind time.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onClickComment(position,dataBean.getCount(),dataBean.getID().toString(),dataBean.getMode(),dataBean.getMoney().toString());
            }
        });


    }
    private onClickCommentListener listener;

    public void setOnClickCommentListener(onClickCommentListener listener) {
        this.listener = listener;
    }

    public interface onClickCommentListener {
        void onClickComment(int position, String count, String ID, String mode, String Money);
    }

    public interface OnItemControlClickListener {
        void OnItemControlClick(View view, int position);
    }

    /**
     * The field and its setter use OrderAdapter's interface type, not the nested one declared just
     * above.
     */
    public OrderAdapter.OnItemControlClickListener mItemControlClickListener;

    public void setOnItemControlClickListener(OrderAdapter.OnItemControlClickListener listener) {
        this.mItemControlClickListener = listener;
    }
}
