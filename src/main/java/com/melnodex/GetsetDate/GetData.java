/*
 * Reads string values back from the app's default SharedPreferences file, with one static method
 * per key. Each method opens the default preferences for the given context and returns the string
 * stored under its fixed key. When the key is absent it returns a fallback, which is an empty
 * string in every method except getPid, where it is "0". Every key read here is written by the
 * SetData method that uses the identical key string. The methods keep no state of their own, so
 * they can be called in any order.
 */
package com.melnodex.GetsetDate;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 读取保存的数据
 */
public class GetData{
    /**
     * The default preferences file is chosen by the context's package, so any Context of the app,
     * such as an Activity or the Application, reaches the same stored values. An empty result
     * cannot distinguish a key that was never set from one that was saved as an empty string.
     */
    public static String getMyMessage(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("message","");
    }	/*获得Personal属性值*/
    /**
     * getString throws ClassCastException if the entry under this key holds a non-string type, so
     * every writer of "Personal" must store a String, as SetData.setPersonal does.
     */
    public static String getPersonal(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Personal","");
    }	/*获得tongzhi属性值*/
    public static String getTongZhi(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("tongzhi","");
    }	/*获得Tojson属性值*/
    public static String getTojson(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Tojson","");
    }	/*获得BrowseCount属性值*/
    /**
     * The count comes back as text. An unset key yields "", which Integer.parseInt rejects with
     * NumberFormatException, so a caller converting the value must handle the empty case first.
     */
    public static String getBrowseCount(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("BrowseCount","");
    }	/*获得Participation属性值*/
    public static String getParticipation(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Participation","");
    }	/*获得TeletextCounts属性值*/
    public static String getTeletextCounts(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("TeletextCounts","");
    }	/*获得Finish属性值*/
    public static String getFinish(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Finish","");
    }	/*获得YoNAnswer属性值*/

    public static String getYoNAnswer(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("YoNAnswer","");
    }	/*获得Poss属性值*/

    public static String getPoss(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Poss","");
    }	/*获得通讯录属性值*/

    public static String gettongxunlu(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("tongxunlu","");
    }	/*获得注册属性值*/
    public static String getZhuCe(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("ZhuCe","");
    }	/*获得RedPoint1属性值*/
    /**
     * RedPoint1, RedPoint2 and RedPoint3 are three separate entries, and each returns "" until its
     * own SetData setter has stored a value.
     */
    public static String getRedPoint1(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("RedPoint1","");
    }	/*获得RedPoint2属性值*/
    public static String getRedPoint2(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("RedPoint2","");
    }	/*获得RedPoint3属性值*/
    public static String getRedPoint3(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("RedPoint3","");
    }	/*获得Interest属性值*/
    public static String getInterest(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Interest","");
    }	/*获得Img属性值*/
    public static String getImg(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Img","");
    }	/*获得MyQuestions属性值*/


    public static String getMyQuestions(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("MyQuestions","");
    }
    /**
     * Unlike the other getters, this one returns "0" rather than "" when Pid has never been
     * stored. A stored empty string is still returned as "", not as "0".
     */
    public static String getPid(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Pid","0");
    }    /*获得手机号*/
    /**
     * Keys are case-sensitive: this method reads "Tel", while gettel reads the separate entry
     * "tel". A value saved with settel is not visible here, and a value saved with setTel is not
     * visible to gettel.
     */
    public static String getTel(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Tel","");
    }    /*获得版本*/
    public static String getVersion(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Version","");
    }    /*获得Up属性值*/
    public static String getUp(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Up","");
    }	/*获得Order属性值*/
    public static String getOrder(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Order","");
    }	/*获得城市*/
    /**
     * City, myCity and myCity2 are three distinct keys, and reading one never falls back to
     * another, so each must be written through its own SetData method.
     */
    public static String getCity(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("City","");
    }	/*获得我的城市*/
    public static String getMyCity(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("myCity","");
    }	/*获得我的城市2*/
    public static String getMyCity2(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("myCity2","");
    }	/*获得纬度*/
    /**
     * This method and getLong return their values as strings. For an unset key they return "", and
     * Double.parseDouble("") throws NumberFormatException, so numeric use needs an emptiness check
     * first.
     */
    public static String getLat(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Lat","");
    }	/*获得经度*/
    public static String getLong(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Long","");
    }	/*获得wifi属性值*/
    public static String getWifi(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("wifi","");
    }	/*微信*/
    public static String getWeiXin(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("weixin","");
    }	/*获得out属性值*/
    public static String getOut(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("out","");
    }	/*得到地址*/
    /**
     * address, Switchaddress, Addddress, MyAddddress and UpAdress are separate entries whose key
     * spellings must match SetData exactly. A one-letter difference reads a different entry, which
     * returns "" if it was never written.
     */
    public static String getaddress(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("address","");
    }	/*得到切换地址*/
    public static String getSwitchaddress(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Switchaddress","");
    }  /*得到Addddress属性值*/
    public static String getAddddress(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Addddress","");
    } /*得到MyAddddress属性值*/
    public static String getMyAddddress(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("MyAddddress","");
    } /*得到上传的地址*/
    public static String getUpAdress(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("UpAdress","");
    } /*得到note属性值*/
    public static String getnote(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("note","");
    }
    /**
     * Nothing is cached between calls: each getter asks for the shared preferences again. A value
     * committed by a SetData call in the same process is therefore returned by the next read.
     */
    public static String getsectionedAdapter(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("sectionedAdapter","");
    }	public static String getclear(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("clear","");
    }	public static String getstate(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("state","");
    }	public static String gettel(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("tel","");
    }	public static String getQrcode(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("Qrcode","");
    }	public static String getyouhuijuan(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("youhuijuan","");
    }	public static String getcar(Context context){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);        /*根据上下文获取SharedPreferences*/
        return sp.getString("car","");
    }
}
