/*
 * One entry of the start data's recharge_list, which LoginPresenter stores in Realm. amount is
 * handed out as a String for display; cost_money and rebate stay as sent.
 */
package com.zc.base.bean.recharge;

/**
 * A recharge amount: its price in yuan, the diamonds it gives and the rebate.
 */
public class RechargeBean {
    private String cost_money;
    private int amount;
    private String rebate;

    public String getCost_money() {
        return cost_money;
    }

    public String getAmount() {
        return String.valueOf(amount);
    }

    public String getRebate() {
        return rebate;
    }
}
