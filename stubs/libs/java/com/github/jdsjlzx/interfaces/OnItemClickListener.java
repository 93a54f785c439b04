// Stand-in for LRecyclerView's com.github.jdsjlzx.interfaces.OnItemClickListener (library not served here): item clicks with the data position.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
