/*
 * Generic RecyclerView adapter base that keeps items of type T in one list and leaves the layout
 * choice and the binding to subclasses. Every view holder is a PSuperViewHolder inflated from the
 * single layout id a subclass returns, so all rows share one layout. Full binds go to the
 * two-argument onBindItemHolder. Binds that carry payloads go to the three-argument overload,
 * which does nothing unless a subclass overrides it. The data methods below change mDataList and
 * then raise the matching RecyclerView notifications, so callers should change data through them
 * and not through the list that getDataList returns.
 */
package com.torbeto.adapter.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @describe：RecyclerView的Adapter基类
 */

public abstract class PListBaseAdapter<T> extends RecyclerView.Adapter<PSuperViewHolder> {

    protected Context mContext;

    private LayoutInflater mInflater;

    protected List<T> mDataList;

    public PListBaseAdapter(Context context) {
        mDataList = new ArrayList<>();
        // Keeps the application context, so the adapter does not hold the caller's context for its
        // lifetime; the inflater is still taken from the context passed in.
        mContext = context.getApplicationContext();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public PSuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed
        // only so the root's layout params are honored.
        View view = mInflater.inflate(getLayoutId(), parent, false);
        return new PSuperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PSuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    /**
     * 局部刷新
     */
    @Override
    public void onBindViewHolder(PSuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, so it falls back to the two-argument path.
        // Non-empty payloads, such as the 1 passed by the range-changed calls below, reach the
        // partial-bind hook.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

    /**
     * Partial-bind hook that is empty by default, so a subclass that does not override it shows no
     * change for payload-only updates.
     */
    public void onBindItemHolder(PSuperViewHolder holder, int position, List<Object> payload) {
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 获取item布局的id
     *
     * @return 布局id
     */
    public abstract int getLayoutId();

    /**
     * 绑定数据时调用(局部刷新时也会调用)
     *
     * @param holder   多功能的ViewHolder
     * @param position item的相对位置(一般来说显示时用这个)
     */
    public abstract void onBindItemHolder(PSuperViewHolder holder, int position);

    /**
     * ---------------------------------------------------分隔线以下是数据操作的方法---------------------------------------------------
     */

    public List<T> getDataList() {
        // Returns the live backing list, not a copy; edits made through it raise no notifications.
        return mDataList;
    }

    /**
     * 替换新的数据源，并刷新(清空之前的数据)
     *
     * @param list 新的数据集合
     */
    public void setDataList(Collection<T> list) {
        // Clears and refills the same list instance instead of replacing it, so references
        // obtained from getDataList stay valid.
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 在指定位置插入新的数据
     * @param list
     * @param position
     */
    public void setDataList(Collection<T> list, int position) {
        int position01 = position;
        for (T t : list) {
            mDataList.add(position01++, t);
            notifyItemInserted(position01);
        }
        notifyItemRangeChanged(list.size() + position - 1, getItemCount() - list.size(), 1);
    }

    /**
     * 单条数据添加在尾部
     *
     * @param item
     */
    public void addItemDown(T item) {
        mDataList.add(item);
        notifyItemInserted(mDataList.size());
        notifyItemRangeChanged(mDataList.size() - 1, 1, 1);
    }

    /**
     * 单条数据添加在头部
     *
     * @param item
     */
    public void addItemTop(T item) {
        // After inserting at 0, every earlier row shifts down by one, so rows from 1 onward are
        // rebound with payload 1 to refresh content that depends on position.
        mDataList.add(0, item);
        notifyItemInserted(0);
        notifyItemRangeChanged(1, mDataList.size() - 1, 1);
    }

    /**
     * 在尾部添加数据源
     *
     * @param list
     */
    public void addAll(Collection<T> list) {
        int lastIndex = mDataList.size();
        // Notifies only when addAll reports a change, so an empty collection raises nothing.
        // Example: with 3 items, adding 2 gives a range insert at index 3 with count 2.
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void removeAll(Collection<T> list) {
        for (int i = 0; i < mDataList.size(); i++) {
            mDataList.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * 删除单条数据
     *
     * @param position
     */
    public void remove(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        if (position != getDataList().size()) { // 如果移除的是最后一个，忽略
            notifyItemRangeChanged(position, mDataList.size() - 1, 1);
        }
    }

    /**
     * 清空整个集合，并刷新
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
