/*
 * Adds a click handler to AllFragmentAdapter's bind on each row. The handler reports the clicked
 * view and its position to the one listener given by setOnItemClickListener.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.view.View;

import com.torbeto.entity.AllFramentBean;

import java.util.List;

/**
 * Order rows of the "pending" page; a tap on a row goes to the listener.
 */
public class PeddingFragmentAdapter extends AllFragmentAdapter {
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public PeddingFragmentAdapter(Context context, List<AllFramentBean.DataBean> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener field is read at click time, so the listener can be set after binding.
        // getAdapterPosition gives the holder's current position, not the one from bind time, and
        // returns NO_POSITION (-1) if the row has been removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);
    }
}
