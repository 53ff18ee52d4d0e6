package com.zc.base.bean;

/**
 * An activity entry of the start data, stored as the server sends it.
 */
public class NewActivity {
}
