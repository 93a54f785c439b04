// Stand-in for NoHttp's com.yanzhenjie.nohttp.cache.DBCacheStore (library not served here): the app only switches it off, so it caches nothing.
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

public class DBCacheStore {
    private boolean mEnable = true;

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }
}
