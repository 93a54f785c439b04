/*
 * Holds the process-wide ModifyInfoBean of the signed-in user and reads per-label badge counts
 * from preferences. After exit has cleared both the singleton and the bean, getInstance recreates
 * them, so getInfoBean returns a new empty bean rather than null right after getInstance.
 */
package com.torbeto.entity.personal.manager;

import android.content.Context;
import android.util.Log;

import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.util.personal.SPUtils;
import com.torbeto.util.personal.StringUtils;

/**
 * Description : 个人信息获取
 */
public class PersonalGetInfo {
    private static PersonalGetInfo instance;
    private final static String error = "error";
    private static ModifyInfoBean infoBean;
    private final static String TAG = PersonalGetInfo.class.getSimpleName();

    public static PersonalGetInfo getInstance() {
        // Locks on PersonalSetInfo.class, the same monitor PersonalSetInfo.getInstance uses.
        synchronized (PersonalSetInfo.class) {
            if (instance == null)
                instance = new PersonalGetInfo();
            if (infoBean == null)
                infoBean = new ModifyInfoBean();
            return instance;
        }
    }

    public ModifyInfoBean getInfoBean() {
        return infoBean;
    }

    /**
     * 获取是否登录的判断
     */
    public boolean isLogin() {
        return infoBean != null && (infoBean.getUid() != null) && StringUtils.matchNumber(infoBean.getUid());
    }

    /**
     * 设置退出
     */
    boolean exit() {
        instance = null;
        infoBean = null;
        return true;
    }


    int getPersonalBadge(Context context, String label) {
        String key = "personal_" + label;
        // Returns -1 when the key was never stored; BadgeManager treats that like zero and hides
        // the badge.
        int badge = (int) SPUtils.get(context.getApplicationContext(), key, -1);
        Log.i(TAG, "personal_badge : " + badge);
        return badge;
    }
}
