// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.IRefreshHeader (library not served here): the pull-to-refresh header
// a View implements; LRecyclerView tells it the pull's progress and state. LRecyclerView itself sizes the row the header shows in.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface IRefreshHeader {
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;

    /** Back to the idle state (hidden). */
    void onReset();

    /** A pull has begun. */
    void onPrepare();

    /** The refresh is running. */
    void onRefreshing();

    /** The pull moved by offSet; sumOffSet is the height pulled so far. */
    void onMove(float offSet, float sumOffSet);

    /** The finger is up; true if the header wants to refresh. */
    boolean onRelease();

    /** The refresh has finished. */
    void refreshComplete();

    View getHeaderView();

    int getVisibleHeight();
}
