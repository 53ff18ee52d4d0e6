/*
 * Declares the game server's endpoints for Retrofit, all GET with query parameters, each returning
 * an rx Observable. Loosely shaped answers (start data, login, user info) come back as a raw
 * JsonObject that the caller reads by key; the rest map straight to beans. Calls tied to a user
 * pass the live token from the stored Session. payUc instead passes the session and autkey of the
 * stored SDKSession.
 */
package com.zc.base.api;

import com.google.gson.JsonObject;
import com.zc.base.bean.MainBean;
import com.zc.base.bean.SignBean;
import com.zc.base.bean.Status;
import com.zc.base.bean.pay.PayOrderBean;
import com.zc.base.bean.recharge.AiBeiBean;
import com.zc.base.bean.recharge.OrderStatusBean;
import com.zc.base.bean.uc.UCResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The game server's API. Login answers carry status, msg, user, session and sdk_session.
 */
public interface ApiService {

    /**
     * notices, main_notice, type_list, new_activities, recharge_list and is_openscreen.
     */
    @GET("app/init")
    Observable<JsonObject> getStartData();

    /**
     * Answers with a Status: LoginPresenter takes status 1 as "code sent" and shows msg for
     * anything else.
     */
    @GET("user/sendcode")
    Observable<Status> sendCode(@Query("phone") String phone, @Query("area") String area);

    @GET("user/login")
    Observable<JsonObject> login(@Query("phone") String phone, @Query("code") String code, @Query("area") String area);

    @GET("user/wxlogin")
    Observable<JsonObject> wechatLogin(@Query("code") String code);

    @GET("user/info")
    Observable<JsonObject> getUserInfo(@Query("token") String liveToken);

    @GET("room/list")
    Observable<MainBean> getRoomList(@Query("token") String liveToken);

    @GET("sign/info")
    Observable<SignBean> getSignInfo(@Query("token") String liveToken);

    @GET("sign/do")
    Observable<Status> sign(@Query("token") String liveToken);

    @GET("pay/create")
    Observable<PayOrderBean> createOrder(@Query("token") String liveToken, @Query("product_id") String productId,
                                         @Query("channel") String channel);

    /**
     * The answer arrives in the payment service's UCResponse envelope, so read code before data.
     */
    @GET("pay/uc")
    Observable<UCResponse<AiBeiBean>> payUc(@Query("session") String session, @Query("autkey") String autkey,
                                            @Query("product_id") String productId, @Query("product_name") String productName,
                                            @Query("price") String price, @Query("extra") String extra,
                                            @Query("app_order_id") String appOrderId, @Query("channel") String channel);

    /**
     * In OrderStatusBean, status 1 marks the order as paid, and result then carries the balance
     * and the increase.
     */
    @GET("pay/query")
    Observable<OrderStatusBean> queryOrder(@Query("token") String liveToken, @Query("order_id") String orderId);
}
