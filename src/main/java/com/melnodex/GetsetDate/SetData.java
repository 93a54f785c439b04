/*
 * Saves string values into the app's default SharedPreferences file, with one static method per
 * key, and GetData reads them back under the same key names. Each call opens the default
 * preferences for the context, starts its own editor, puts one string and commits it. Every setter
 * is therefore a separate synchronous write. The methods hold no state, and the last call for a
 * key wins. Writing several keys takes as many separate commits, with nothing grouping them.
 */
package com.melnodex.GetsetDate;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 保存数据
 */
public class SetData {
    /**
     * commit writes to storage before returning, so calling it on the main thread puts disk I/O on
     * that thread. Its boolean result is dropped here, so a caller cannot learn that a write
     * failed.
     */
    public static void setMyMessage(Context context, String message) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("message", message).commit();
    }    //Personal

    /**
     * Passing null as the value removes the entry instead of storing null, as in every setter
     * here. After that, GetData.getPersonal returns its fallback "".
     */
    public static void setPersonal(Context context, String Personal) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Personal", Personal).commit();
    }    //tongzhi

    public static void setTongZhi(Context context, String tongzhi) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("tongzhi", tongzhi).commit();
    }    //Tojson

    public static void setTojson(Context context, String Tojson) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Tojson", Tojson).commit();
    }    //BrowseCount

    /**
     * The count is saved as text, so the caller converts the number to a String first, for example
     * 12 becomes "12". A reader must parse it back into a number.
     */
    public static void setBrowseCount(Context context, String browseCount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("BrowseCount", browseCount).commit();
    }    //Participation

    public static void setParticipation(Context context, String Participation) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Participation", Participation).commit();
    }    //TeletextCounts

    /**
     * The value is stored under TeletextCounts whatever the parameter is called, and
     * GetData.getTeletextCounts reads it back.
     */
    public static void setTeletextCounts(Context context, String Participation) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("TeletextCounts", Participation).commit();
    }    //Finish

    public static void setFinish(Context context, String Finish) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Finish", Finish).commit();
    }    //YoNAnswer

    public static void setYoNAnswer(Context context, String Finish) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("YoNAnswer", Finish).commit();
    }    //Poss

    public static void setPoss(Context context, String Tojson) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Poss", Tojson).commit();
    }    //通讯录

    public static void settongxunlu(Context context, String Tojson) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("tongxunlu", Tojson).commit();
    }    //ZhuCe

    public static void setZhuCe(Context context, String Finish) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("ZhuCe", Finish).commit();
    }    //RedPoint1

    /**
     * Each RedPoint setter writes only its own key, so setting RedPoint1 leaves RedPoint2 and
     * RedPoint3 unchanged.
     */
    public static void setRedPoint1(Context context, String Finish) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("RedPoint1", Finish).commit();
    }    //RedPoint2

    public static void setRedPoint2(Context context, String Finish) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("RedPoint2", Finish).commit();
    }    //RedPoint3

    public static void setRedPoint3(Context context, String Finish) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("RedPoint3", Finish).commit();
    }    //Interest

    public static void setInterest(Context context, String Participation) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Interest", Participation).commit();
    }    //Img

    public static void setImg(Context context, String Participation) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Img", Participation).commit();
    }    //MyQuestions

    public static void setMyQuestions(Context context, String borrowAmount) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("MyQuestions", borrowAmount).commit();
    } //Pid

    /**
     * Storing "" here makes GetData.getPid return "", not its "0" fallback. Only a missing entry,
     * such as one removed by passing null, yields "0".
     */
    public static void setPid(Context context, String Tel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Pid", Tel).commit();
    }    //手机号

    /**
     * This writes "Tel" with a capital T. settel writes the separate lower-case "tel" entry, so
     * the two never overwrite each other.
     */
    public static void setTel(Context context, String tel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Tel", tel).commit();
    }    //版本

    public static void setVersion(Context context, String Version) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Version", Version).commit();
    }    //Up

    public static void setUp(Context context, String up) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Up", up).commit();
    }    //Order

    public static void setOrder(Context context, String Order) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Order",Order).commit();
    }    //城市

    public static void setCity(Context context, String City) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("City",City).commit();
    }    //我的城市

    /**
     * The key is "myCity" with a lower-case m, which is the key GetData.getMyCity reads. setCity
     * writes "City", which is a different entry.
     */
    public static void setMyCity(Context context, String MyCity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("myCity",MyCity).commit();
    }    //城市2

    public static void setMyCity2(Context context, String MyCity) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("myCity2",MyCity).commit();
    }    //纬度

    /**
     * Lat and Long are written by two separate commits. A reader that runs between a setLat call
     * and a setLong call can therefore see the new Lat together with the old Long.
     */
    public static void setLat(Context context, String Lat) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Lat",Lat).commit();
    }    //经度

    public static void setLong(Context context, String Long) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Long",Long).commit();
    }    //wifi

    public static void setWifi(Context context, String wifi) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("wifi",wifi).commit();
    }    //weixin

    /**
     * This writes the key weixin in lower case, which is the key GetData.getWeiXin reads; the
     * capitals in the method name do not carry over to the key.
     */
    public static void setWeiXin(Context context, String wifi) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("weixin",wifi).commit();
    }    //out

    public static void setOut(Context context, String out) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("out",out).commit();
    }    //地址

    /**
     * The keys address, Switchaddress, Addddress, UpAdress and MyAddddress are independent, so
     * writing one leaves the others as they were.
     */
    public static void setaddress(Context context, String account) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("address",account).commit();
    } //切换地址

    public static void setSwitchaddress(Context context, String account) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Switchaddress",account).commit();
    }  //Addddress

    public static void setAddddress(Context context, String account) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Addddress",account).commit();
    } //UpAdress


    /**
     * The key spelling UpAdress must stay identical to the one in GetData.getUpAdress. If the key
     * were renamed, values saved earlier under the old name would no longer be read.
     */
    public static void setUpAdress(Context context, String account) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("UpAdress",account).commit();
    } //note
    /**
     * Saved values persist across app restarts until they are overwritten, removed with a null
     * value, or the app's data is cleared.
     */
    public static void setnote(Context context, String uid) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("note",uid).commit();
    }
    public static void setsectionedAdapter(Context context, String uid) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("sectionedAdapter",uid).commit();
    } public static void setclear(Context context, String uid) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("clear",uid).commit();
    }public static void setstate(Context context, String uid) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("state",uid).commit();
    }public static void settel(Context context, String uid) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("tel",uid).commit();
    }public static void setQrcode(Context context, String uid) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("Qrcode",uid).commit();
    }public static void setyouhuijuan(Context context, String uid) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("youhuijuan",uid).commit();
    }public static void setMyAddddress(Context context, String account) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("MyAddddress",account).commit();
    } public static void setcar(Context context, String account) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);    // 实例化SharedPreferences对象
        sp.edit().putString("car",account).commit();
    }
}
