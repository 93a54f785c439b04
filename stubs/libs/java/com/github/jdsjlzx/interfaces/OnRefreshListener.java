// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnRefreshListener (library not served here): called when a pull or forceToRefresh starts a refresh.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
