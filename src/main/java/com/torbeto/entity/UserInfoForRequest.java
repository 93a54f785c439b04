package com.torbeto.entity;

/**
 * The register request body, built in one go. Gson writes the field names as the JSON keys of the
 * request body, so they stay lower case. melnodex is the inviter's number and may be empty.
 */
public class UserInfoForRequest {
    private String tel;
    private String pwd;
    private String melnodex;
    private String regfrom;
    private String smscode;
    private String noncestr;
    private String sign;

    public UserInfoForRequest(String tel, String pwd, String melnodex, String regfrom, String smscode, String noncestr, String sign) {
        this.tel = tel;
        this.pwd = pwd;
        this.melnodex = melnodex;
        this.regfrom = regfrom;
        this.smscode = smscode;
        this.noncestr = noncestr;
        this.sign = sign;
    }
}
