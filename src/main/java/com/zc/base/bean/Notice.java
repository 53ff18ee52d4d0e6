/*
 * Gson-filled beans for banner notices and rooms, whose field names must match the server's JSON
 * keys to be filled. NoticeListBean is nested here and extended by MainBean.ListBean, so home
 * rooms and notice rooms share one shape. Fields a response omits stay null for strings and 0 for
 * ints.
 */
package com.zc.base.bean;

/**
 * A banner notice: its image and the URL it opens.
 */
public class Notice {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    /**
     * A room, as the home list and the notice's roomDataString carry it.
     */
    public static class NoticeListBean {
        private String id;
        /**
         * Both roomid, a number, and id, a string, are kept as the server sends them.
         */
        private int roomid;
        private String name;
        private String icon;
        /**
         * If the server omits price or status, Gson leaves them at 0.
         */
        private int price;
        private int status;
        private String iswait;
        private String channelName;
        private String channelName2;
        private String binStr;
        private String pass;

        public String getId() {
            return id;
        }

        public int getRoomid() {
            return roomid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public String getIswait() {
            return iswait;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelName2() {
            return channelName2;
        }

        public String getBinStr() {
            return binStr;
        }

        public String getPass() {
            return pass;
        }
    }
}
