/*
 * Mirrors a reply whose Data key holds an array of barrage messages. Gson fills the list and
 * builds one DataBean per element, matching keys such as uContent case for case.
 */
package com.torbeto.entity;

import java.util.List;

/**
 * The messages of the floating barrage (the whole reply envelope).
 */
public class DanMuBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Static, so Gson can create it without an enclosing DanMuBean.
     */
    public static class DataBean {
        private String NickName;
        private String ImgUrl;
        private String uContent;

        public String getNickName() {
            return NickName;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getUContent() {
            return uContent;
        }
    }
}
