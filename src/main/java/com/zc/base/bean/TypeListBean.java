package com.zc.base.bean;

/**
 * A room type of the start data, stored as the server sends it.
 */
public class TypeListBean {
}
