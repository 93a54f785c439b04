// Stand-in for NoHttp's com.yanzhenjie.nohttp.OkHttpNetworkExecutor (library not served here): runs a request on the served OkHttp 3.12.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * NoHttp's OkHttpNetworkExecutor only opens the connection and returns a Network for the library
 * to read. This stub sends the whole request itself, has the request parse the body and returns a
 * finished Response. Failures are mapped to NoHttp's error types and put in that Response instead
 * of being thrown.
 */
public class OkHttpNetworkExecutor {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient mClient;

    public OkHttpNetworkExecutor() {
    }

    private synchronized OkHttpClient client(InitializationConfig config) {
        if (mClient == null) {
            // No cache and no cookie jar: the app switches both stores off.
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                    .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .writeTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                    .build();
        }
        return mClient;
    }

    /**
     * Runs the request and returns its response: the HTTP code and parsed body, or the exception
     * (NetworkError, TimeoutError, UnKnownHostError, URLError or the I/O exception itself).
     */
    public <T> Response<T> execute(Request<T> request, InitializationConfig config) {
        okhttp3.Request.Builder builder;
        try {
            builder = new okhttp3.Request.Builder().url(request.url());
        } catch (IllegalArgumentException e) {
            return new Response<T>(0, null, new URLError("bad url: " + request.url(), e));
        }
        if (request.getRequestMethod() == RequestMethod.POST) {
            String body = request.getDefineRequestBody();
            builder.post(RequestBody.create(JSON, body == null ? "" : body));
        } else {
            builder.get();
        }
        Call call = client(config).newCall(builder.build());
        if (!request.attachCall(call)) {
            return null; // cancelled before it started
        }
        okhttp3.Response response = null;
        try {
            response = call.execute();
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            T result = request.parseResponse(response.header("Content-Type"), bytes);
            return new Response<T>(response.code(), result, null);
        } catch (Exception e) {
            Exception error;
            if (e instanceof SocketTimeoutException) {
                error = new TimeoutError(e.getMessage(), e);
            } else if (e instanceof UnknownHostException) {
                error = new UnKnownHostError(e.getMessage(), e);
            } else if (e instanceof ConnectException || e instanceof NoRouteToHostException) {
                error = new NetworkError(e.getMessage(), e);
            } else if (e instanceof MalformedURLException) {
                error = new URLError(e.getMessage(), e);
            } else {
                error = e;
            }
            int code = response == null ? 0 : response.code();
            return new Response<T>(code, null, error);
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
