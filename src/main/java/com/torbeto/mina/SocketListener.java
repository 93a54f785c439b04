package com.torbeto.mina;

/**
 * Callback for a socket client: one method runs when the session opens, the other receives data as
 * a string.
 */
public interface SocketListener {

    void onSessionOpened();

    void onSucceed(String dataString);

}
