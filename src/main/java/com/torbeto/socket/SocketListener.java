/*
 * Callback that receives each text chunk read from the socket.
 */
package com.torbeto.socket;

public interface SocketListener {


    /**
     * 服务器响应成功
     */
    void onSucceed(String msg);



}
