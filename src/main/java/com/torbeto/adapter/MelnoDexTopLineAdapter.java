/*
 * Lists MelnoDexTopLine items from PListBaseAdapter's data list in the
 * item_recycler_view_melnodex_top_line layout. Each row shows the title and AddTime, and a tap on
 * the row is passed with its position to the onItemClickListener given to setOnItemClickListener.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbeto.R;
import com.torbeto.adapter.personal.PListBaseAdapter;
import com.torbeto.adapter.personal.PSuperViewHolder;
import com.torbeto.entity.MelnoDexTopLine;

public class MelnoDexTopLineAdapter extends PListBaseAdapter<MelnoDexTopLine> {

    private onItemClickListener listener;

    private Context context;
    public MelnoDexTopLineAdapter(Context context) {
        super(context);
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recycler_view_melnodex_top_line;
    }

    @Override
    public void onBindItemHolder(PSuperViewHolder holder, final int position) {
        TextView title = (TextView) holder.getView(R.id.item_name);
        TextView time = (TextView) holder.getView(R.id.item_time);
        MelnoDexTopLine rop = getDataList().get(position);
        title.setText(rop.getTitle());
        // AddTime is shown exactly as stored, with no formatting.
        time.setText(rop.getAddTime());
        // The listener is replaced on each bind, so a recycled row reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is called without a null check, so setOnItemClickListener must run
                // before any row can be tapped.
                listener.onItemClick(position);
            }
        });
    }


    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }
}
