/*
 * Fills SplashActivity's presenter fields from one Provider of LoginPresenter. injectMembers
 * passes the provider to BaseActivityInjector.injectPresenter first. It then sets presenter from
 * its own get call on that provider.
 */
package com.zc.base.ui.splash.activity;

import com.zc.base.base.BaseActivityInjector;
import com.zc.base.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Member injector for SplashActivity: mPresenter and presenter get the same LoginPresenter.
 */
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    instance.presenter = presenterProvider.get();
  }
}
