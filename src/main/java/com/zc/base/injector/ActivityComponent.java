/*
 * Builds each screen's presenter from App's shared ApiService and DataManager, with the
 * component's activity as its Context. Splash and phone login each get a new LoginPresenter, and
 * recharge gets a RechargePresenter. Home gets a MainPresenter through BaseActivityInjector, since
 * it has no members injector. The activity passed to inject must be the one given to the
 * constructor, because that activity becomes the presenter's Context.
 */
package com.zc.base.injector;

import android.app.Activity;

import com.zc.base.base.BaseActivityInjector;
import com.zc.base.data.DataManager;
import com.zc.base.presenter.LoginPresenter;
import com.zc.base.presenter.MainPresenter;
import com.zc.base.presenter.RechargePresenter;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.login.activity.PhoneLoginActivity;
import com.zc.base.ui.login.activity.PhoneLoginActivity_MembersInjector;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zc.base.ui.recharge.activity.RechargeActivity_MembersInjector;
import com.zc.base.ui.splash.activity.SplashActivity;
import com.zc.base.ui.splash.activity.SplashActivity_MembersInjector;

import javax.inject.Provider;

/**
 * The activity component, written by hand in place of a generated one. Each inject call makes the
 * activity's one presenter (ActivityScope) and hands it to the activity's members injector.
 */
public class ActivityComponent {
    private final Activity activity;

    public ActivityComponent(Activity activity) {
        this.activity = activity;
    }

    public void inject(SplashActivity splashActivity) {
        SplashActivity_MembersInjector.create(scoped(loginPresenter())).injectMembers(splashActivity);
    }

    public void inject(PhoneLoginActivity phoneLoginActivity) {
        PhoneLoginActivity_MembersInjector.create(scoped(loginPresenter())).injectMembers(phoneLoginActivity);
    }

    public void inject(RechargeActivity rechargeActivity) {
        RechargeActivity_MembersInjector.create(scoped(new RechargePresenter(App.getInstance().getApiService(),
                dataManager(), activity))).injectMembers(rechargeActivity);
    }

    public void inject(MainActivity mainActivity) {
        BaseActivityInjector.injectPresenter(mainActivity, scoped(new MainPresenter(App.getInstance().getApiService(),
                dataManager(), activity)));
    }

    /**
     * Relies on App.onCreate having run, since App.getInstance is null before then.
     */
    private LoginPresenter loginPresenter() {
        return new LoginPresenter(App.getInstance().getApiService(), dataManager(), activity);
    }

    private DataManager dataManager() {
        return App.getInstance().getDataManager();
    }

    /**
     * Wraps a ready object as a Provider whose get always returns that same object, so every read
     * sees one presenter.
     */
    private static <T> Provider<T> scoped(final T instance) {
        return new Provider<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }
}
