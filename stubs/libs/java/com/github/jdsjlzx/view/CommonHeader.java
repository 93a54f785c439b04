// Stand-in for LRecyclerView's com.github.jdsjlzx.view.CommonHeader (library not served here): a header view inflated from a layout.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public class CommonHeader extends RelativeLayout {

    public CommonHeader(Context context, int layoutId) {
        super(context);
        View.inflate(context, layoutId, this);
    }
}
