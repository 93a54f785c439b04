package com.torbeto.adapter.personal;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder of PListBaseAdapter and its subclasses: looks views up by id once and keeps them.
 */
public class PSuperViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;

    public PSuperViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
