// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.NetworkError (library not served here): raised when no network or the connection failed.
package com.yanzhenjie.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }

    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
