/*
 * Fixed event identifiers for analytics counting; each value is its constant's name without the M_
 * prefix, in lowercase.
 */
package com.torbeto.config;

/**
 * 友盟各个事件的统计常量
 */
public class UmConfig {

    /**
     * 首页Tab切换
     */
    public final static String M_HOME = "home";

    /**
     * Follows the same rule, e.g. M_DABIPIN maps to "dabipin".
     */
    public final static String M_DABIPIN = "dabipin";

    public final static String M_YAOQING = "yaoqing";

    public final static String M_DUIHUAN = "duihuan";

    public final static String M_KUAILEZHUAN = "kuailezhuan";

    /**
     * 商家信息
     */
    public final static String M_SHANGJIALI = "shangjiali";

    public final static String M_WODE = "wode";

    public final static String M_XIUXIANSHIGUANG = "xiuxianshiguang";


    /**
     * 精细购分类
     */
    public final static String M_JINGXIGOU = "jingxigou";

}
