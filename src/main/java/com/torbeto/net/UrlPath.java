/*
 * Stores the base URLs the app uses, one for images and one for the API.
 */
package com.torbeto.net;

/**
 * <p>描述：统一管理url路径
 */
public class UrlPath {
    //图片服务器
    public static final String URL_PIC = "http://www.image-host.example/";
    public static final String BASE_CESHI = "http://www.service-host.example/api/ClientA/";


}
