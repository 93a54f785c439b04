// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service, not available here): no push is received; it keeps
// the alias and tags it is given, answers the callback with success (0) on the main thread, and keeps stop/resume as a flag.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean sDebug;
    private static boolean sInitialized;
    private static boolean sStopped;
    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        // A null alias or null tags leave the kept value as it was.
        if (alias != null) {
            sAlias = alias;
        }
        if (tags != null) {
            sTags = new LinkedHashSet<>(tags);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /** The alias last set (for tests). */
    public static String getAlias() {
        return sAlias;
    }

    /** The tags last set (for tests). */
    public static Set<String> getTags() {
        return sTags;
    }
}
