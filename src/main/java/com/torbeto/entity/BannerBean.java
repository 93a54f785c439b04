package com.torbeto.entity;

import java.util.List;

/**
 * The banner slides of the exchange page (the whole reply envelope).
 */
public class BannerBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Type tells which page a tap opens ("1" web page, "2" headline, ...).
     */
    public static class DataBean {
        private String ImgUrl;
        private String Title;
        private String Type;
        private String Url;

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getTitle() {
            return Title;
        }

        public String getType() {
            return Type;
        }

        public String getUrl() {
            return Url;
        }
    }
}
