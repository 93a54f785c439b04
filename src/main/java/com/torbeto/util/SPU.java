/*
 * Keeps the signed-in user's profile, login codes, question data and a few flags in the app's
 * default SharedPreferences, one string key per value, through a lazily created single instance.
 * String getters return an empty string for a missing key; the two object getters return a new
 * empty object instead. setUserInfo spreads a UserInfo over the separate keys, stores the whole
 * object as Gson JSON and posts a sticky refresh event. setLoginInfo adds a JPush alias on top of
 * that. clearLoginInfo blanks the same keys and calls setUserInfo(null) last, so subscribers hear
 * about it only after everything is cleared.
 */
package com.torbeto.util;

import android.content.Context;
import android.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbeto.entity.Question;
import com.torbeto.entity.UserInfo;
import com.torbeto.entity.personal.manager.MessageEvents;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SPU {
    /**
     * Holds the single instance; null until the first getInstance call.
     */
    private static SPU mPreferencesUtil;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * static helpers below also go through it.
     */
    public static synchronized SPU getInstance() {
        if (mPreferencesUtil == null) {
            synchronized (SPU.class) {
                if (mPreferencesUtil == null) {
                    mPreferencesUtil = new SPU();
                }
            }
        }
        return mPreferencesUtil;
    }

    public void setLocationCity(Context context, String str) {
        // apply queues the disk write and returns at once; a getter called right after still sees
        // the new value from memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LocationCity", str).apply();
    }

    public String getLocationCity(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("LocationCity", "");
    }

    public void setPhone(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("phone", str).apply();
    }

    public String getPhone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("phone", "");
    }

    public void setNickName(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("NickName", str).apply();
    }

    public String getNickName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("NickName", "");
    }

    public void setHeadImg(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("HeadImg", str).apply();
    }

    public String getHeadImg(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("HeadImg", "");
    }

    public void setMelnoDex(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("melnodex", str).apply();
    }

    public String getMelnoDex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("melnodex", "");
    }
    /**
     * Stored under the key "duoduoid", which getMelnoDexId reads and clearLoginInfo uses to pick
     * the completion-list key to wipe.
     */
    public void setMelnoDexId(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("duoduoid", str).apply();
    }

    public String getMelnoDexId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("duoduoid", "");
    }

    public void setQRImgUrl(Context context, String str) {
        // commit writes to disk on the calling thread before returning, unlike the apply-based
        // setters, so the caller waits for the write.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("QRImgUrl", str).commit();
    }

    public String getQRImgUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("QRImgUrl", "");
    }

    public void setLogincode(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Logincode", str).commit();
    }

    public String getLogincode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Logincode", "");
    }
    public void setUnionid(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Unionid", str).commit();
    }

    public String getUnionid(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Unionid", "");
    }
    public void setVersion(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Version", str).commit();
    }

    public String getVersion(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Version", "");
    }
    public void setWxUserInfo(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("WxUserInfo", str).commit();
    }

    public String getWxUserInfo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("WxUserInfo", "");
    }
    public void setUserInfo(Context context, UserInfo userInfo) {
        // Null stores an empty string rather than removing the key; getUserInfo treats that the
        // same as a missing key. The separate profile keys are left unchanged here.
        if (userInfo == null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UserInfo", "").apply();
            // Sticky, so a subscriber that registers after this call still receives the latest
            // refresh_info event.
            EventBus.getDefault().postSticky(new MessageEvents("refresh_info"));
        } else {
            // The separate keys are written before the JSON copy so that the single-value getters
            // agree with it. The UID goes to the MelnoDexId key and getMelnoDexID goes to the
            // MelnoDex key.
            getInstance().setMelnoDexId(context, userInfo.getUID());
            getInstance().setMelnoDex(context, userInfo.getMelnoDexID());
            getInstance().setPhone(context, userInfo.getTel());
            getInstance().setNickName(context, userInfo.getNickName());
            getInstance().setHeadImg(context, userInfo.getImgUrl());
            getInstance().setLogincode(context, userInfo.getLoginCode());
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UserInfo", new Gson().toJson(userInfo)).apply();
            EventBus.getDefault().postSticky(new MessageEvents("refresh_info"));
        }
    }


    public UserInfo getUserInfo(Context context) {
        UserInfo userInfo = new UserInfo();
        // The fresh UserInfo default is used when the key is missing, or when it holds "" after
        // setUserInfo(null).
        String string = PreferenceManager.getDefaultSharedPreferences(context).getString("UserInfo", null);
        // A stored string that is not valid UserInfo JSON makes Gson throw here instead of
        // returning the default.
        return string == null || string.isEmpty() ? userInfo : (UserInfo) new Gson().fromJson(string, new TypeToken<UserInfo>() {
        }.getType());
    }

    public void setQuestionList(Context context, List<Question> list) {
        // A null or empty list is ignored and the previously stored list stays, so this method
        // cannot clear it.
        if (null != list && list.size() > 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("QuestionList", new Gson().toJson(list)).apply();

        }
    }

    public List<Question> getQuestionList(Context context) {
        List datalist = new ArrayList<Question>();
        String result = PreferenceManager.getDefaultSharedPreferences(context).getString("QuestionList", null);
        // Only a missing key yields the empty list. Otherwise Gson rebuilds the list from the
        // JSON, and the TypeToken keeps Question as the element type.
        return result == null ? datalist : (List<Question>) new Gson().fromJson(result, new TypeToken<List<Question>>() {
        }.getType());
    }

    public void setWechatResult(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("WechatResult", str).apply();
    }

    public String getWechatResult(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("WechatResult", "");
    }

    public void setWechatUserInfoResult(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("WechatUserInfoResult", str).commit();
    }

    public String getWechatUserInfoResult(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("WechatUserInfoResult", "");
    }

    public void setIsPlayResult(Context context, String str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("IsPlay", str).commit();
    }

    public String getIsPlayResult(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IsPlay", "");
    }
    public void setQuestionListResult(Context context, String str ,String id) {
        // The key is "QuestionList" plus id, so id "42" gives "QuestionList42". An empty id lands
        // on the same key setQuestionList uses for its JSON.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("QuestionList"+id, str).commit();
    }

    public String getQuestionListResult(Context context ,String id) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("QuestionList"+id, "");
    }
    public void setQuestionCompletionListResult(Context context, String str ,String id) {
        // Per-user key built as "QuestionCompletionList" plus id, for example
        // "QuestionCompletionList1001"; clearLoginInfo blanks the entry for the current
        // MelnoDexId.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("QuestionCompletionList"+id, str).commit();
    }

    public String getQuestionCompletionListResult(Context context,String id) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("QuestionCompletionList"+id, "");
    }
    public static void setLoginInfo(Context activity, UserInfo result) {
        //保存数据
        getInstance().setUserInfo(activity, result);
        // result must not be null: setUserInfo would accept null, but getUID is then called on it.
        getInstance().setPushAlias(activity, result.getUID());
    }

    public void setPushAlias(Context context, String alias) {
        Logger.e("alias>>>"+alias);
        // Registers the user's UID as the push alias, passing 0 as the sequence argument.
        JPushInterface.setAlias(context, 0, alias);
    }

    public static void clearLoginInfo(Context context) {
        // This must run before the next line blanks the MelnoDexId key, because the id read here
        // picks which completion-list key gets cleared. Run later, it would target the key with an
        // empty id.
        SPU.getInstance().setQuestionCompletionListResult(context, "",SPU.getInstance().getMelnoDexId(context));
        SPU.getInstance().setMelnoDexId(context, "");
        SPU.getInstance().setMelnoDex(context, "");
        SPU.getInstance().setPhone(context, "");
        SPU.getInstance().setNickName(context, "");
        SPU.getInstance().setHeadImg(context, "");
        SPU.getInstance().setQRImgUrl(context, "");
        SPU.getInstance().setLogincode(context, "");
        // Runs last, so the sticky refresh_info event is posted only after every field above is
        // empty. Unionid, Version, the Wechat results, QuestionList, IsPlay and the push alias are
        // left as they were.
        SPU.getInstance().setUserInfo(context, null);
    }
}
