/*
 * Renders answer options where each item is a list of strings: index 1 holds the label and index 2
 * a selection flag.
 */
package com.torbeto.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.torbeto.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OptionAdapter extends CommonAdapter<List<String>> {
    public OptionAdapter(Context context, int layoutId, List<List<String>> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, List<String> ls, int position) {
        // Flag "0" gives dark text on the plain background, and any other value gives light text
        // on the selected background. Each list needs at least three entries, or get throws.
        if(ls.get(2).equals("0")){
            ((TextView)holder.getView(R.id.item_name)).setTextColor(ContextCompat.getColor(mContext, R.color.black_262626));
            holder.getView(R.id.item_bg).setBackgroundResource(R.drawable.kuailezhuan_zi_bg);
         }else{
            ((TextView)holder.getView(R.id.item_name)).setTextColor(ContextCompat.getColor(mContext, R.color.white_F8F8F8));
            holder.getView(R.id.item_bg).setBackgroundResource(R.drawable.kuailezhuan_zi_select_bg);
         }
        holder.setText(R.id.item_name,ls.get(1));
    }
}
