// Stand-in for NoHttp's com.yanzhenjie.nohttp.rest.Response (library not served here): the HTTP code, the parsed body or the exception.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final int mCode;
    private final T mResult;
    private final Exception mException;

    public Response(int code, T result, Exception exception) {
        mCode = code;
        mResult = result;
        mException = exception;
    }

    public int responseCode() {
        return mCode;
    }

    public T get() {
        return mResult;
    }

    public Exception getException() {
        return mException;
    }
}
