/*
 * The Gson-filled answer of queryOrder. result is null when the server omits it, so read it only
 * when status is 1. integral is then the balance, and increase is what the order added.
 */
package com.zc.base.bean.recharge;

/**
 * An order's state: status 1 when paid, with the new balance and the increase.
 */
public class OrderStatusBean {
    private int status;
    private Result result;

    public int getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int integral;
        private int increase;

        public int getIntegral() {
            return integral;
        }

        public int getIncrease() {
            return increase;
        }
    }
}
