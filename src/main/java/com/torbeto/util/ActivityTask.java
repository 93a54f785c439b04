/*
 * Static stack of activities in the order they were added. Callers add and remove entries as
 * activities start and end. The top is the last one added, and an empty list yields null.
 */
package com.torbeto.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityTask {
    private static List<Activity> mActivitList = new ArrayList<>();


    /**
     * 增加Activity到容器中
     */
    public static void addActivity(Activity activity) {
        mActivitList.add(activity);
    }


    /**
     * 从容器中移除Activity
     */
    public static void removeActivity(Activity activity) {
        // Removes only the first equal entry, so an activity added twice stays once.
        mActivitList.remove(activity);
    }

    /**
     * 获得最上层的activity
     */
    public static Activity getTopActivity() {
        return mActivitList.isEmpty() ? null : mActivitList.get(mActivitList.size() - 1);
    }
}
