/*
 * Gson fills this from the server's keys, so fields such as buttion must keep their exact spelling
 * or they stay null.
 */
package com.zc.base.bean;

/**
 * The notice shown in a dialog on the home screen when ispush is "1".
 */
public class MainNotice {
    private String id;
    private String ispush;
    private String title;
    private String img;
    private String url;
    private String buttion;
    private String roomDataString;

    public String getId() {
        return id;
    }

    public String getIspush() {
        return ispush;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getButtion() {
        return buttion;
    }

    /**
     * The room is kept as a string, not a parsed NoticeListBean, and is stored in that form.
     */
    public String getRoomDataString() {
        return roomDataString;
    }
}
