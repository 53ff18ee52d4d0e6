/*
 * The generic envelope Gson fills for payment-service answers. T is the data type, for example
 * AiBeiBean for payUc.
 */
package com.zc.base.bean.uc;

/**
 * A payment-service answer: code 0 with data, or another code with msg.
 */
public class UCResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
