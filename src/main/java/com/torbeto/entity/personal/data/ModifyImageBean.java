/*
 * Holds the two image names of a profile, ImgUrl and bImgUrl, each with a getter and setter.
 */
package com.torbeto.entity.personal.data;

public class ModifyImageBean {

    /**
     * ImgUrl : 图片名
     * bImgUrl : 背景图
     */

    private String ImgUrl;
    private String bImgUrl;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getBImgUrl() {
        return bImgUrl;
    }

    public void setBImgUrl(String bImgUrl) {
        this.bImgUrl = bImgUrl;
    }
}
