/*
 * The Gson-filled user that is kept in Realm. diamond is held as an int but read back as a String
 * ready for display, and setDiamond replaces it with a new balance.
 */
package com.zc.base.bean.login;

/**
 * The signed-in user.
 */
public class UserInfo {
    private String uid;
    private String nickname;
    private String icon;
    private int diamond;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getDiamond() {
        return String.valueOf(diamond);
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
}
