// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnLoadMoreListener (library not served here): called when the list's end is reached.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
