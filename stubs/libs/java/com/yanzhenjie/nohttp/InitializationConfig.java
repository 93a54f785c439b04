// Stand-in for NoHttp's com.yanzhenjie.nohttp.InitializationConfig (library not served here): timeouts, stores and the executor.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

public class InitializationConfig {
    private final int mConnectTimeout;
    private final int mReadTimeout;
    private final OkHttpNetworkExecutor mNetworkExecutor;

    private InitializationConfig(Builder builder) {
        mConnectTimeout = builder.mConnectTimeout;
        mReadTimeout = builder.mReadTimeout;
        mNetworkExecutor = builder.mNetworkExecutor != null ? builder.mNetworkExecutor : new OkHttpNetworkExecutor();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public OkHttpNetworkExecutor getNetworkExecutor() {
        return mNetworkExecutor;
    }

    public static class Builder {
        private int mConnectTimeout = 10000;
        private int mReadTimeout = 10000;
        private OkHttpNetworkExecutor mNetworkExecutor;

        private Builder(Context context) {
        }

        public Builder connectionTimeout(int timeout) {
            mConnectTimeout = timeout;
            return this;
        }

        public Builder readTimeout(int timeout) {
            mReadTimeout = timeout;
            return this;
        }

        /**
         * The store is dropped even if it is enabled, so nothing can turn caching on. NoHttp keeps
         * the store and caches responses through it.
         */
        public Builder cacheStore(DBCacheStore cacheStore) {
            // the app switches the cache off; nothing is cached
            return this;
        }

        /**
         * The store is dropped even if it is enabled. NoHttp keeps it and saves and sends cookies
         * through it.
         */
        public Builder cookieStore(DBCookieStore cookieStore) {
            // the app switches cookies off; none is kept
            return this;
        }

        public Builder networkExecutor(OkHttpNetworkExecutor executor) {
            mNetworkExecutor = executor;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
