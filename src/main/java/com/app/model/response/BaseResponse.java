package com.app.model.response;

/**
 * What every api reply carries: 1 in isSucceed when the server did it, and its message.
 */
public class BaseResponse {

    private int isSucceed;
    private String msg;

    public int getIsSucceed() {
        return isSucceed;
    }

    public String getMsg() {
        return msg;
    }
}
