// Stand-in for NoHttp's com.yanzhenjie.nohttp.error.NotFoundCacheError (library not served here): raised when no cached response was found.
package com.yanzhenjie.nohttp.error;

public class NotFoundCacheError extends Exception {
    public NotFoundCacheError(String message) {
        super(message);
    }

    public NotFoundCacheError(String message, Throwable cause) {
        super(message, cause);
    }
}
