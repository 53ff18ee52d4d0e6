/*
 * Drives the splash and login screens over ApiService and DataManager. Every request goes through
 * subscribe, which moves results to the main thread and records the subscription so detachView can
 * cancel it. Results are written to Realm through store, which replaces all stored objects of a
 * type, so UserInfo, Session and SDKSession hold only the latest login. The callbacks call the
 * views set by attachView directly, so the matching view must be attached before a request starts.
 */
package com.zc.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zc.base.api.ApiService;
import com.zc.base.base.BasePresenter;
import com.zc.base.bean.MainNotice;
import com.zc.base.bean.NewActivity;
import com.zc.base.bean.Notice;
import com.zc.base.bean.Status;
import com.zc.base.bean.TypeListBean;
import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.bean.relam.SDKSession;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataManager;
import com.zc.base.data.prefs.PrefsUtils;
import com.zc.base.injector.ActivityScope;
import com.zc.base.presenter.contract.LoginView;
import com.zc.base.thirdplatform.gson.GsonManager;
import com.zc.base.utils.ToastUtils;
import com.zhanyou.three.bus.BusProvider;
import com.zhanyou.three.common.LogUtil;

import com.tencent.mm.opensdk.openapi.WXAPI;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

/**
 * Presenter for the splash and login screens. It stores the start data, signs the user in by phone
 * code or WeChat, and refreshes a stored user on start.
 */
@ActivityScope
public class LoginPresenter implements BasePresenter<Object> {
    private static final String TAG = "LoginPresenter";
    private static final long SPLASH_DELAY = 1000;

    private ApiService apiService;
    private DataManager dataManager;
    private Context context;
    /**
     * Holds every request's subscription, so detachView can unsubscribe those still running.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * There are two view fields because this one presenter serves two screens whose LoginView
     * interfaces live in different packages.
     */
    private LoginView splashView;
    private com.zc.base.presenter.view.LoginView loginView;

    @Inject
    public LoginPresenter(ApiService apiService, DataManager dataManager, Context context) {
        this.apiService = apiService;
        this.dataManager = dataManager;
        this.context = context;
    }

    /**
     * Takes either screen: the splash's LoginView or the login screen's.
     */
    @Override
    public void attachView(Object view) {
        // Both checks run, so an object implementing both interfaces fills both fields.
        if (view instanceof LoginView) {
            splashView = (LoginView) view;
        }
        if (view instanceof com.zc.base.presenter.view.LoginView) {
            loginView = (com.zc.base.presenter.view.LoginView) view;
        }
    }

    @Override
    public void detachView() {
        for (Subscription subscription : subscriptions) {
            // Subscriptions that have already finished are skipped.
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Fetches the start data and stores it. is_openscreen is read on the next start.
     */
    public void initData() {
        subscribe(apiService.getStartData(), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e);
            }

            @Override
            public void onNext(Object o) {
                // Each key holds either a single object or an array. store handles both, so
                // main_notice may be a lone object.
                JsonObject data = (JsonObject) o;
                store(Notice.class, data.get("notices"));
                store(MainNotice.class, data.get("main_notice"));
                store(TypeListBean.class, data.get("type_list"));
                store(NewActivity.class, data.get("new_activities"));
                store(RechargeBean.class, data.get("recharge_list"));
                // getAsString accepts a JSON number or a string, so both 1 and "1" are saved as
                // "1".
                PrefsUtils.putString(context, "is_openscreen", data.get("is_openscreen").getAsString());
            }
        });
    }

    /**
     * Returns false without a stored session. Otherwise refreshes the user with the stored token
     * and navigates: home when the server takes the token, the login screen when it refuses it
     * or can't be reached.
     */
    public boolean tryAutoLogin() {
        // A Session exists only after a login has stored one. Without it, nothing is requested and
        // no navigation starts here.
        Session session = dataManager.get(Session.class);
        if (session == null) {
            return false;
        }
        subscribe(apiService.getUserInfo(session.getLiveToken()), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e);
                // Type 0 sends navigateAfterDelay to the login screen, so a failed request lands
                // on login.
                splashView.navigateAfterDelay(0, false);
            }

            @Override
            public void onNext(Object o) {
                // Replaces the stored UserInfo so home reads fresh data. Type 1 with true then
                // opens home.
                store(UserInfo.class, ((JsonObject) o).get("user"));
                splashView.navigateAfterDelay(1, true);
            }
        });
        // true tells the caller that a request is running and will navigate by itself.
        return true;
    }

    public long getSplashDelay() {
        return SPLASH_DELAY;
    }

    /**
     * No SDK here takes activity results.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void sendCode(Activity activity, String phone) {
        // Uses "+86" as the area code; sendCodeWithArea takes any other code.
        sendCodeWithArea(activity, phone, "+86");
    }

    public void sendCodeWithArea(final Activity activity, String phone, String area) {
        subscribe(apiService.sendCode(phone, area), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e);
                ToastUtils.show(activity, "网络有点卡");
            }

            @Override
            public void onNext(Object o) {
                Status status = (Status) o;
                // Any status other than 1 shows the server's msg as a toast.
                if (status.getStatus() == 1) {
                    loginView.onCodeSent();
                } else {
                    ToastUtils.show(activity, status.getMsg());
                }
            }
        });
    }

    public void login(Activity activity, String phone, String code, String area) {
        // Phone login shares loginSubscriber with WeChat login, so both store the same three
        // objects.
        subscribe(apiService.login(phone, code, area), loginSubscriber(activity));
    }

    /**
     * Asks WeChat for an auth code; it arrives on the bus tag "wx_login_auth_callback".
     */
    public void wechatAuth(Activity activity) {
        WXAPI.sendAuth(new WXAPI.AuthCallback() {
            @Override
            public void onAuthCode(String code) {
                // The code is posted on the bus rather than used here, so a subscriber of that tag
                // must pass it on to wechatLogin.
                BusProvider.getInstance().post("wx_login_auth_callback", code);
            }
        });
    }

    public void wechatLogin(String code) {
        // Its toasts use the Context given at construction, since no activity is passed in.
        subscribe(apiService.wechatLogin(code), loginSubscriber(context));
    }

    /**
     * Stores the user, the session and the SDK session of a login, or shows the server's message.
     */
    private Subscriber<Object> loginSubscriber(final Context context) {
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e);
                ToastUtils.show(context, "网络有点卡");
                loginView.onRequestFinished();
            }

            @Override
            public void onNext(Object o) {
                JsonObject data = (JsonObject) o;
                // Only status 1 stores anything, and all three stores finish before
                // onLoginSuccess, so the next screen can read them at once.
                if (data.get("status").getAsInt() == 1) {
                    store(UserInfo.class, data.get("user"));
                    store(Session.class, data.get("session"));
                    store(SDKSession.class, data.get("sdk_session"));
                    loginView.onLoginSuccess();
                } else {
                    ToastUtils.show(context, data.get("msg").getAsString());
                    loginView.onRequestFinished();
                }
            }
        };
    }

    private void subscribe(Observable<?> observable, Subscriber<Object> subscriber) {
        // observeOn moves onNext and onError to the main thread. The views need that, and so do
        // the DataManager writes, since its Realm was opened in App.onCreate on the main thread.
        subscriptions.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
    }

    /**
     * Stores a JSON object, or each of a JSON array, as the given type.
     */
    private <T> void store(Class<T> type, JsonElement element) {
        Gson gson = GsonManager.getInstance().getGsonDefault();
        List<T> items = new ArrayList<>();
        // An array becomes one object per element, so three notices give three rows; any other
        // element is parsed as one object.
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                items.add(gson.fromJson(item, type));
            }
        } else {
            items.add(gson.fromJson(element, type));
        }
        // Replaces every stored object of the type, so an empty array clears them.
        dataManager.store(type, items);
    }
}
