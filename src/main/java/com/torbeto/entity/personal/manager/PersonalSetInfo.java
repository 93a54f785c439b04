/*
 * Writes user profile state. It copies edited fields into the stored UserInfo and fills the shared
 * ModifyInfoBean from a UserInfo, adding a fresh nonce and an MD5 sign. It also clears session
 * state on exit and stores badge counts. loadInfo and resetInfo both write into the bean owned by
 * PersonalGetInfo, which changes what getInfoBean returns everywhere.
 */
package com.torbeto.entity.personal.manager;

import android.content.Context;
import android.util.Log;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.google.gson.Gson;
import com.torbeto.config.AppConfig;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.data.ModifyInfoBean;
import com.torbeto.util.SPU;
import com.torbeto.util.personal.CacheManager;
import com.torbeto.util.personal.SPUtils;
import com.orhanobut.logger.Logger;

public class PersonalSetInfo {
    private static PersonalSetInfo instance;
    private final static String TAG = PersonalSetInfo.class.getSimpleName();

    public static PersonalSetInfo getInstance() {
        synchronized (PersonalSetInfo.class) {
            if (instance == null) {
                instance = new PersonalSetInfo();
            }
            return instance;
        }
    }

    /**
     * 保存个人信息
     */
    public void saveInfo(Context context, ModifyInfoBean modifyInfoBean) {


        // Copies six display fields only; the UID and the bean's nonce and sign are not written
        // back.
        UserInfo userInfo = SPU.getInstance().getUserInfo(context.getApplicationContext());
        userInfo.setSex(modifyInfoBean.getSex());
        userInfo.setCity(modifyInfoBean.getCity());
        userInfo.setIntro(modifyInfoBean.getIntro());
        userInfo.setImgUrl(modifyInfoBean.getImgPath());
        userInfo.setBImgUrl(modifyInfoBean.getBimgPath());
        userInfo.setNickName(modifyInfoBean.getNickname());
        SPU.getInstance().setUserInfo(context, userInfo);
    }

    /**
     * 载入个人信息
     *
     * @param userInfo
     */
    public void loadInfo(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUID() != null) {
            ModifyInfoBean bean = PersonalGetInfo.getInstance().getInfoBean();
            String random = AppConfig.getRandom();
            bean.setNoncestr(random);
            bean.setUid(userInfo.getUID());
            bean.setSex(userInfo.getSex());
            bean.setCity(userInfo.getCity());
            bean.setIntro(userInfo.getIntro());
            bean.setImgPath(userInfo.getImgUrl());
            bean.setBimgPath(userInfo.getBImgUrl());
            // The sign is the MD5 of the UID, the nonce just set and a fixed suffix, so each
            // loadInfo call produces a new nonce with a matching new sign.
            String sign = userInfo.getUID() + random + "YOUR_SIGN_SALT";
            sign = MD5Coder.getMD5Code(sign);
            bean.setSign(sign);
            // An empty nickname falls back to the masked phone number.
            bean.setNickname(userInfo.getNickName().length() > 0 ? userInfo.getNickName() : setTelName(userInfo.getTel()));
        }
    }

    private String setTelName(String oldName) {
        // Keeps characters 0-2 and 7-10 of the number, e.g. 12345678901 becomes 123****8901; a
        // number shorter than 11 characters throws StringIndexOutOfBoundsException.
        return oldName.substring(0, 3) + "****" + oldName.substring(7, 11);
    }


    /**
     * 重置个人信息
     *
     * @param context
     */
    public void resetInfo(Context context) {
        UserInfo userInfo = SPU.getInstance().getUserInfo(context.getApplicationContext());
        Logger.i(new Gson().toJson(userInfo));
        loadInfo(userInfo);
    }
    /**
     * 设置退出
     */
    public boolean exit(Context context) {
        instance = null;
        // PersonalGetInfo.exit always returns true, so CacheManager.exit always runs and its
        // result is returned.
        return PersonalGetInfo.getInstance().exit() && CacheManager.exit(context.getApplicationContext());
    }


    void setPersonalBadge(Context context, String label, int badge) {
        // Must match the key built in PersonalGetInfo.getPersonalBadge.
        String key = "personal_" + label;
        SPUtils.put(context.getApplicationContext(), key, badge);
        Log.i(TAG, key + " : " + badge);
    }
}
