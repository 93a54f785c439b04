/*
 * Background thread that reads text from a socket and hands each chunk read to a SocketListener.
 * It loops while mRunning is true and stops at end of stream or on an IOException, which is only
 * printed. Characters are decoded with the platform default charset because the reader is given
 * none.
 */
package com.torbeto.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;

public class ReceiveMsg extends Thread {
    private Socket mSocket = null;
    boolean mRunning = false;
    private SocketListener mSocketListener;

    public ReceiveMsg(Socket socket, SocketListener socketListener, boolean running) {
        this.mSocket = socket;
        this.mSocketListener = socketListener;
        this.mRunning = running;
    }


    @Override
    public void run() {
        try {
        InputStreamReader reader = null;
        // mRunning is checked only between reads, so setting it false does not wake a read that is
        // already blocked.
        while (mRunning) {

                InputStream is = null;
                is = mSocket.getInputStream();
                // The reader wraps the first stream and is reused, so its decoding state carries
                // across reads.
                if (reader == null) reader = new InputStreamReader(is);

                // A read returns at most 1024 characters, so a message may arrive split across several
                // callbacks.
                char[] buffer = new char[1024];
                int len = reader.read(buffer);
                // 连接已关闭
                if (len == -1) {
                    break;
                }
                // For example, a 1500-character message can arrive as 1024 and then 476
                // characters.
                String msg = new String(buffer,0,len);
                if (mSocketListener != null) {
                    mSocketListener.onSucceed(msg);
                }

        }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
