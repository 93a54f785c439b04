// Stand-in for NoHttp's com.yanzhenjie.nohttp.RequestMethod (library not served here): the HTTP methods the app uses.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
