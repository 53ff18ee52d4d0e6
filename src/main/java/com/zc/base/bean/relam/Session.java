/*
 * Stored from a login's session. liveToken is passed to every token endpoint.
 */
package com.zc.base.bean.relam;

/**
 * The game server's token for the signed-in user.
 */
public class Session {
    private String liveToken;

    public String getLiveToken() {
        return liveToken;
    }
}
