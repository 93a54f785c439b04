package com.torbeto.entity;

/**
 * A request body built with setters. Gson writes the field names as the JSON keys of the request
 * body, so they stay lower case. Used for adding, changing and deleting an address.
 */
public class AddressForRequest {
    private String uid;
    private String consignee;
    private String tel;
    private String provinceid;
    private String cityid;
    private String areaid;
    private String pca;
    private String address;
    private String state;
    private String noncestr;
    private String sign;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setPca(String pca) {
        this.pca = pca;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
