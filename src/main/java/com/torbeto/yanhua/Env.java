package com.torbeto.yanhua;

import android.content.Context;

import com.torbeto.base.BaseApplication;

/**
 * The app's context for the fireworks helpers.
 */
public class Env {

    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
