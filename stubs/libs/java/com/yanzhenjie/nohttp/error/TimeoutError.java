// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.TimeoutError (library not served here): raised when the connection or read timed out.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message) {
        super(message);
    }

    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
