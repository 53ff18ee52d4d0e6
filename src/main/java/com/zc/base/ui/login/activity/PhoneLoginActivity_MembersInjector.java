/*
 * Fills PhoneLoginActivity's presenter fields from one Provider of LoginPresenter, built through
 * create or the constructor. injectMembers first hands the provider to
 * BaseActivityInjector.injectPresenter. It then assigns presenter from a separate get call on the
 * same provider.
 */
package com.zc.base.ui.login.activity;

import com.zc.base.base.BaseActivityInjector;
import com.zc.base.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Member injector for PhoneLoginActivity: mPresenter and presenter get the same LoginPresenter.
 */
public final class PhoneLoginActivity_MembersInjector implements MembersInjector<PhoneLoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public PhoneLoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PhoneLoginActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new PhoneLoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PhoneLoginActivity instance) {
    // A null activity is refused before any provider call, so nothing is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    instance.presenter = presenterProvider.get();
  }
}
