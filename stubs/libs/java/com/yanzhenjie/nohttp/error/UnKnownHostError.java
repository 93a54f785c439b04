// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.UnKnownHostError (library not served here): raised when the host name could not be resolved.
package com.yanzhenjie.nohttp.error;

public class UnKnownHostError extends Exception {
    public UnKnownHostError(String message) {
        super(message);
    }

    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
