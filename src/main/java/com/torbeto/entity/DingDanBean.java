package com.torbeto.entity;

/**
 * The reply envelope of an exchange or order call, whose Data is the order id as a string.
 */
public class DingDanBean {
    private String ErrorCode;
    private String ErrorMessage;
    private String Data;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getData() {
        return Data;
    }
}
