// Stand-in for LRecyclerView's com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter (library not served here): wraps an adapter
// with the refresh header row (position 0), the added header views, the items and the load-more footer; forwards the inner
// adapter's changes and reports item clicks with the data position.
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;

    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private View mRefreshHeaderView;
    private View mFooterView;
    private OnItemClickListener mOnItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    void setRefreshHeaderView(View view) {
        mRefreshHeaderView = view;
        notifyDataSetChanged();
    }

    void setFooterView(View view) {
        mFooterView = view;
        notifyDataSetChanged();
    }

    /** Rows before the first item: the refresh header row and the added headers. */
    int getHeadersCount() {
        return (mRefreshHeaderView != null ? 1 : 0) + mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + mInnerAdapter.getItemCount() + (mFooterView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mRefreshHeaderView != null) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            position--;
        }
        if (position < mHeaderViews.size()) {
            return TYPE_HEADER_BASE + position;
        }
        position -= mHeaderViews.size();
        if (position < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemViewType(position);
        }
        return TYPE_FOOTER;
    }

    @Override
    public long getItemId(int position) {
        int inner = position - getHeadersCount();
        if (inner >= 0 && inner < mInnerAdapter.getItemCount()) {
            return mInnerAdapter.getItemId(inner);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (fixedView(viewType) == null) {
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        // a fixed view (header, footer) sits in a row of its own holder, into which onBind moves it: two
        // holders of one type (the data changed without a notify) never share one item view
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    private View fixedView(int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) {
            return mRefreshHeaderView;
        } else if (viewType == TYPE_FOOTER) {
            return mFooterView;
        } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
            return mHeaderViews.get(viewType - TYPE_HEADER_BASE);
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int inner = position - getHeadersCount();
        if (inner < 0 || inner >= mInnerAdapter.getItemCount()) {
            View view = fixedView(getItemViewType(position));
            if (view != null && view.getParent() != holder.itemView) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                ((ViewGroup) holder.itemView).removeAllViews();
                ((ViewGroup) holder.itemView).addView(view);
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, inner);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - getHeadersCount();
                    if (pos >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type >= TYPE_REFRESH_HEADER && type < TYPE_HEADER_BASE + mHeaderViews.size()) {
                        return grid.getSpanCount();
                    }
                    return inner == null ? 1 : inner.getSpanSize(position - getHeadersCount());
                }
            });
        }
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }
}
