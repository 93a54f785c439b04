/*
 * Toast subclass that adds nothing; its constructor only passes the context on to Toast.
 */
package com.torbeto.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述：自定义Toast，用于显示toast
 */
public class HiToast extends Toast {

    public HiToast(Context context) {
        super(context);
    }

}
