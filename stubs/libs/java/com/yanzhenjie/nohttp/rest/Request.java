// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Request (library not served here): URL, method, JSON body, cancel and cancel sign.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import okhttp3.Call;

public abstract class Request<T> {
    private final String mUrl;
    private final RequestMethod mMethod;
    private String mBody;
    private Object mCancelSign;
    private boolean mCanceled;
    private Call mCall;

    public Request(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    public String url() {
        return mUrl;
    }

    public RequestMethod getRequestMethod() {
        return mMethod;
    }

    /** The request body, sent as application/json. */
    public void setDefineRequestBodyForJson(String jsonBody) {
        mBody = jsonBody;
    }

    public String getDefineRequestBody() {
        return mBody;
    }

    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    public Object getCancelSign() {
        return mCancelSign;
    }

    public synchronized void cancel() {
        mCanceled = true;
        if (mCall != null) {
            mCall.cancel();
        }
    }

    public synchronized boolean isCanceled() {
        return mCanceled;
    }

    /** Keeps the running call so that cancel() stops it; false if already cancelled. */
    public synchronized boolean attachCall(Call call) {
        if (mCanceled) {
            return false;
        }
        mCall = call;
        return true;
    }

    /** Turns the body bytes into the result. */
    public abstract T parseResponse(String contentType, byte[] body) throws Exception;
}
