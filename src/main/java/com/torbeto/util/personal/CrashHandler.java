/*
 * Installs one shared instance as the process-wide default uncaught-exception handler. It keeps
 * the previous handler and passes each crash on to it after the crash has been logged. init must
 * run before a crash arrives, because saveCrashInfo reads mContext.
 */
package com.torbeto.util.personal;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes an uncaught exception to a file in the app's files directory ("crash/"), then lets the
 * default handler go on.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler mInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new CrashHandler();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A second init would otherwise make the handler call itself without end, so in that case
        // there is nothing to chain to.
        if (mDefaultHandler != this) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        } else {
            mDefaultHandler = null;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        // Without a previous handler, nothing more happens after the crash is logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) {
        // The name has one-second resolution, so a second crash within the same second overwrites
        // the first one's file.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(new Date());
        File dir = new File(mContext.getFilesDir(), "crash");
        dir.mkdirs();
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            writer.println("time=" + time);
            writer.println("thread=" + thread.getName());
            writer.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
            // Writes the full stack trace, causes included, after the header lines.
            ex.printStackTrace(writer);
        } catch (IOException ignored) {
            // The crash still goes on to the default handler.
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
