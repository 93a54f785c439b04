package com.torbeto.entity;

/**
 * The outcome of an Alipay payment; resultStatus "9000" means paid.
 */
public class AliPayResult {
    private String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
