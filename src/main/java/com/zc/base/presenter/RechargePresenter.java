/*
 * Runs a recharge in three steps. createOrder asks the server for an order; requestUcPay sends
 * that order with the stored SDK session to the UC pay endpoint and hands a successful response to
 * the view's startPay; startPolling then queries the order status until it reports success or five
 * queries have failed. The order id is kept in a field between requestUcPay and the polling, so
 * polling must start only after requestUcPay has run. On success the new balance is written to the
 * stored UserInfo and passed to the view. Each final failure hides the view's loading state and
 * shows a toast, except a null UC response, which does nothing.
 */
package com.zc.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zc.base.AdConfig;
import com.zc.base.R;
import com.zc.base.api.ApiService;
import com.zc.base.base.BasePresenter;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.pay.PayOrderBean;
import com.zc.base.bean.recharge.AiBeiBean;
import com.zc.base.bean.recharge.OrderStatusBean;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.bean.relam.SDKSession;
import com.zc.base.bean.relam.Session;
import com.zc.base.bean.uc.UCResponse;
import com.zc.base.data.DataManager;
import com.zc.base.presenter.contract.RechargeView;
import com.zc.base.injector.ActivityScope;
import com.zc.base.utils.ToastUtils;
import com.zhanyou.three.common.LogUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.functions.Action1;

@ActivityScope
public class RechargePresenter implements BasePresenter<RechargeView> {
    private long startTime;
    public ApiService apiService;
    private DataManager dataManager;
    public Context context;
    private RechargeView mView;
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Counts the status queries made since startPolling reset it; once it reaches 5, the next
     * failure ends the polling.
     */
    private int retryCount;
    /**
     * Holds the order id from the last requestUcPay; queryOrderStatus sends it with every status
     * query.
     */
    private String orderId = "";

    @Inject
    public RechargePresenter(ApiService apiService, DataManager dataManager, Context context) {
        this.apiService = apiService;
        this.dataManager = dataManager;
        this.context = context;
    }

    @Override
    public void attachView(RechargeView mvpView) {
        this.mView = mvpView;
    }



    public List<RechargeBean> getRechargeList() {
        return dataManager.getAll(RechargeBean.class);
    }

    @Override
    public void detachView() {
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
    }

    /**
     * The channel and type arguments are not sent with the order request; they are only passed on
     * to requestUcPay. The order itself carries AdConfig's channel for the context.
     */
    public void createOrder(final String productId, final String channel, final int type) {
        String liveToken = dataManager.get(Session.class).getLiveToken();
        Subscription subscription = apiService.createOrder(liveToken, productId, AdConfig.getChannel(context)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                ToastUtils.show(context, "创建订单失败");
                LogUtil.e("RechargePresenter", e);
            }

            @Override
            public void onNext(Object o) {
                handleOrderResponse((PayOrderBean) o);
            }

            private void handleOrderResponse(PayOrderBean bean) {
                // A null body or any status other than 1 counts as a failed order, and the user
                // sees the same toast as for a network error.
                if (bean != null && bean.getStatus() == 1) {
                    requestUcPay(context, bean, AdConfig.getExtra(context), channel, type);
                } else {
                    Log.e("RechargePresenter", "onNext: " + (bean != null ? bean.getStatus() : null));
                    //订单生成失败，直接 hideloading 吧
                    mView.hideLoading();
                    ToastUtils.show(context, "创建订单失败");
                }
            }

        });
        subscriptions.add(subscription);
    }

    public void requestUcPay(final Context context, final PayOrderBean bean, final String extra, final String channel, final int type) {
        // The amount string must be a whole number, because it goes through parseInt before being
        // multiplied by 100; "6" is sent as "600". A non-integer amount throws
        // NumberFormatException before any request is made.
        int price = Integer.parseInt(bean.getAmount()) * 100;

        orderId = bean.getApp_order_id();
        // The session and auth key come from the stored SDKSession, and the product id is turned
        // into a string by appending "".
        Subscription subscription = apiService.payUc(
                dataManager.get(SDKSession.class).getSession(),
                dataManager.get(SDKSession.class).getAutkey(),
                bean.getProduct_id() + "",
                bean.getProduct_name(),
                String.valueOf(price),
                extra,
                bean.getApp_order_id(),
                channel
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleUcResponse((UCResponse) o);
                    }

                    private void handleUcResponse(UCResponse<AiBeiBean> ucResponse) {
                        // Code 0 is success. A non-zero code hides the loading state and shows the
                        // server's message if it has one; a null response leaves both the loading
                        // state and the screen as they are.
                        if (ucResponse == null || ucResponse.getCode() != 0) {
                            if (ucResponse != null) {
                                mView.hideLoading();
                                if (!TextUtils.isEmpty(ucResponse.getMsg())) {
                                    ToastUtils.show(RechargePresenter.this.context, ucResponse.getMsg());
                                }
                            }
                        } else {
                            //UC请求下单 成功之后
                            mView.startPay(ucResponse);
                        }
                    }

                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleUcError((Throwable) o);
                    }

                    private void handleUcError(Throwable throwable) {
                        Log.e("RechargePresenter", "call: " + throwable.getMessage());
                        mView.hideLoading();
                        ToastUtils.show(RechargePresenter.this.context, "网络有点卡");
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * Call only after requestUcPay has set orderId. This resets the counter and starts the first
     * query with a one-second delay; each retry after that uses two seconds.
     */
    public void startPolling(final Activity activity) {
        //定义查询开始时间
        startTime = System.currentTimeMillis();
        //初始化为0
        retryCount = 0;
        //定义轮询间隔
        int seconds = 1;
        queryOrderStatus(activity, seconds);
    }

    private void queryOrderStatus(final Activity activity, int seconds) {
        //记录这个次数
        retryCount++;

        // The query result is handed on only after the delay, so the first result arrives about 1
        // s after the response and each later one about 2 s after its response.
        Subscription subscription = apiService.queryOrder(dataManager.get(Session.class).getLiveToken(), orderId)
                .delay(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleOrderStatus((OrderStatusBean) o);
                    }

                    //订单查询结果
                    private void handleOrderStatus(final OrderStatusBean orderStatus) {
                        Log.e("RechargePresenter", "call: " + (orderStatus != null ? orderStatus.getStatus() : null));
                        if (orderStatus != null && orderStatus.getStatus() == 1) {
                            //成功
                            ToastUtils.show(activity, activity.getString(R.string.tip_pay_success));
                            //更新金币, 显示成功
                            dataManager.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // The balance is the result's integral value and replaces the
                                    // stored diamond count. The same integral and the increase
                                    // then go to onRechargeSuccess as strings.
                                    UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                    //当前余额
                                    int balance = orderStatus.getResult().getIntegral();
                                    userInfo.setDiamond(balance);
                                }
                            });
                            mView.onRechargeSuccess(orderStatus.getResult().getIntegral() + "", orderStatus.getResult().getIncrease() + "");
                        } else {
                            if (orderStatus != null) {
                                Log.e("status: ", orderStatus.getStatus() + "");
                            }
                            //订单查询失败，则继续轮询
                            if (retryCount >= 5) {
                                mView.hideLoading();
                                ToastUtils.show(activity, activity.getString(R.string.tip_pay_failed));

                            } else {
                                queryOrderStatus(activity, 2);
                            }
                        }
                    }

                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleOrderError((Throwable) o);
                    }

                    // Network errors use the same limit as a non-success status, so errors and
                    // failed statuses together count toward the five queries.
                    private void handleOrderError(Throwable throwable) {
                        Log.e("RechargePresenter", "error" + throwable.getMessage());
                        if (retryCount >= 5) {
                            mView.hideLoading();
                            ToastUtils.show(activity, activity.getString(R.string.tip_pay_failed));
                        } else {
                            queryOrderStatus(activity, 2);
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * 获取userinfo
     */
    public UserInfo getUserInfo() {
        // Reads the cached user from the data manager; no request is made.
        return dataManager.get(UserInfo.class);
    }


}
