/*
 * Several endpoints share this answer. diamond stays 0 and msg stays null when an answer omits
 * them, so check status first.
 */
package com.zc.base.bean;

/**
 * A server answer: status 1 for success, the diamond balance after a sign, msg on failure.
 */
public class Status {
    private int status;
    private int diamond;
    private String msg;

    public int getStatus() {
        return status;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getMsg() {
        return msg;
    }
}
