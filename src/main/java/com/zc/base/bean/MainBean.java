/*
 * Wraps the room list answer. ListBean takes every room field from Notice.NoticeListBean.
 */
package com.zc.base.bean;

import java.util.List;

/**
 * The home room list.
 */
public class MainBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends Notice.NoticeListBean {
    }
}
