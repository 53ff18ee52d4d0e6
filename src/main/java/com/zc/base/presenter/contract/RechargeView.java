/*
 * Callbacks of the recharge panel. startPay receives the payUc answer still in its UCResponse
 * envelope, and onRechargeSuccess gets two values as text.
 */
package com.zc.base.presenter.contract;

import com.zc.base.bean.recharge.AiBeiBean;
import com.zc.base.bean.uc.UCResponse;

/**
 * The recharge panel's view.
 */
public interface RechargeView {

    void showError(String msg);

    void hideLoading();

    void startPay(UCResponse<AiBeiBean> baseEntity);

    void onRechargeSuccess(String money, String addLuckTimes);
}
