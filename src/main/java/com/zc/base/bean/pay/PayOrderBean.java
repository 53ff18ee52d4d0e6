/*
 * The Gson-filled answer of createOrder. Its app_order_id, product_id, product_name and amount
 * line up with payUc's parameters of the same meaning, and amount stays the string the server
 * sent.
 */
package com.zc.base.bean.pay;

/**
 * An order created by the game server. amount is the price in yuan.
 */
public class PayOrderBean {
    private int status;
    private String amount;
    private String app_order_id;
    private int product_id;
    private String product_name;

    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getApp_order_id() {
        return app_order_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }
}
