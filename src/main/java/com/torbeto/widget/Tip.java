/*
 * Shows short, centered toasts through one static Toast. The first show call builds it from the
 * application context. After that, either overload only swaps its text, so a new message replaces
 * the one on screen.
 */
package com.torbeto.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 描述 Toast显示类，避免了同时弹出多个toast的情况<br/>
 */
public class Tip {
    /**
     * Null until the first show call, then shared by both overloads.
     */
    private static Toast mToast;
    private static Context mContext;

    public static void show(Context context, @StringRes int strres) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), strres, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);

        } else {
            // Reusing the Toast keeps the application context and the centered gravity set at
            // creation.
            mToast.setText(strres);
        }
        mToast.show();
    }
    public static void show(Context context,String text) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);

        } else {
            mToast.setText(text);
        }
        mToast.show();
    }
}
