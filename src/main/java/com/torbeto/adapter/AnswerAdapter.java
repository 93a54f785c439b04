package com.torbeto.adapter;

import android.content.Context;

import com.torbeto.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The quiz's answer cells. Each row is a list of strings: index 0 is the id of the option placed
 * there and index 1 the character shown ("" while the cell is empty).
 */
public class AnswerAdapter extends CommonAdapter<List<String>> {
    public AnswerAdapter(Context context, int layoutId, List<List<String>> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, List<String> ls, int position) {
        holder.setText(R.id.item_name, ls.get(1));
    }
}
