/*
 * Stored from a login's sdk_session. session and autkey are the first two parameters of payUc.
 */
package com.zc.base.bean.relam;

/**
 * The payment SDK's session for the signed-in user.
 */
public class SDKSession {
    private String session;
    private String autkey;

    public String getSession() {
        return session;
    }

    public String getAutkey() {
        return autkey;
    }
}
