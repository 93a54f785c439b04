/*
 * Static holder for one shared socket. Host and port come from the system properties
 * torbeto.socket.host and torbeto.socket.port, with built-in defaults. init opens the socket and
 * caches its streams; getSocket opens only the socket, lazily. The stream getters therefore return
 * null until init has succeeded. Connection errors are printed and leave the fields unchanged.
 */
package com.torbeto.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * function: socket工具类
 */
public class SocketUtil {

    private static Socket mSocket;
    private static OutputStream mOutput;
    private static InputStream mInput;

    public static void init() {

        try {
            // Integer.getInteger falls back to 60002 when the property is missing or not an
            // integer.
            mSocket = new Socket(System.getProperty("torbeto.socket.host", "203.0.113.50"), Integer.getInteger("torbeto.socket.port", 60002));
            mOutput = mSocket.getOutputStream();
            mInput = mSocket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static Socket getSocket() {
        if (mSocket == null) {
            try {
                mSocket = new Socket(System.getProperty("torbeto.socket.host", "203.0.113.50"), Integer.getInteger("torbeto.socket.port", 60002));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The result may still be null if the connection attempt failed.
        return mSocket;
    }

    public static OutputStream getOutputStream() {
        return mOutput;
    }

    public static InputStream getInputStream() {
        return mInput;
    }
}
