// Stand-in for NoHttp's com.yanzhenjie.nohttp.cookie.DBCookieStore (library not served here): the app only switches it off, so no cookie is kept.
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

public class DBCookieStore {
    private boolean mEnable = true;

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }
}
