/*
 * Shows a list of draw results, each with a name and seven numbers, on top of PListBaseAdapter,
 * which supplies the data list and calls onBindItemHolder for each row.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.adapter.personal.PListBaseAdapter;
import com.torbeto.adapter.personal.PSuperViewHolder;
import com.torbeto.entity.LishiJIluBean;

import java.util.ArrayList;

public class LiShiZhongAdapter extends PListBaseAdapter<LishiJIluBean.DataBean> {
    private Context context;

    public LiShiZhongAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_zhongjiang;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, final int position) {
        TextView Title = holder.getView(R.id.my_caipiao);
        TextView text_1 = holder.getView(R.id.text_1);
        TextView text_2 = holder.getView(R.id.text_2);
        TextView text_3 = holder.getView(R.id.text_3);
        TextView text_4 = holder.getView(R.id.text_4);
        TextView text_5 = holder.getView(R.id.text_5);
        TextView text_6 = holder.getView(R.id.text_6);
        TextView text_7 = holder.getView(R.id.text_7);
        final LishiJIluBean.DataBean dataBean = getDataList().get(position);
        Title.setText(dataBean.getName());

        // WinNum is split on commas, and the first seven pieces fill text_1 to text_7 in order.
        // For example, "1,5,9,12,20,31,7" puts "1" in text_1 and "7" in text_7. Fewer than seven
        // pieces make nums.get throw IndexOutOfBoundsException, and pieces beyond the seventh are
        // not shown.
        ArrayList<String> nums = new ArrayList<>();
        String[] strs=dataBean.getWinNum().split(",");
        int len = strs.length;
        for(int i=0; i < len; i++){
            nums.add(strs[i].toString());
        }
        text_1.setText(nums.get(0));
        text_2.setText(nums.get(1));
        text_3.setText(nums.get(2));
        text_4.setText(nums.get(3));
        text_5.setText(nums.get(4));
        text_6.setText(nums.get(5));
        text_7.setText(nums.get(6));


    }

    /**
     * These fields and setters are typed with OrderAdapter's interfaces rather than the ones
     * nested in this class.
     */
    private OrderAdapter.onClickCommentListener listener;

    public void setOnClickCommentListener(OrderAdapter.onClickCommentListener listener) {
        this.listener = listener;
    }

    public interface onClickCommentListener {
        void onClickComment(int position);
    }

    public interface OnItemControlClickListener {
        void OnItemControlClick(View view, int position);
    }

    public OrderAdapter.OnItemControlClickListener mItemControlClickListener;

    public void setOnItemControlClickListener(OrderAdapter.OnItemControlClickListener listener) {
        this.mItemControlClickListener = listener;
    }
}
