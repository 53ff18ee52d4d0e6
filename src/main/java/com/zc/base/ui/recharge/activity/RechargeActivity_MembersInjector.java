/*
 * Hands a RechargePresenter from a Dagger Provider to a RechargeActivity. create wraps the
 * provider; injectMembers rejects a null activity with NullPointerException and otherwise passes
 * the activity and provider to BaseActivityInjector.injectPresenter.
 */
package com.zc.base.ui.recharge.activity;

import com.zc.base.base.BaseActivityInjector;
import com.zc.base.presenter.RechargePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity> {
  private final Provider<RechargePresenter> presenterProvider;

  public RechargeActivity_MembersInjector(
      Provider<RechargePresenter> presenterProvider) {
    // The assert only runs when JVM assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RechargeActivity> create(
      Provider<RechargePresenter> presenterProvider) {
    return new RechargeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
  }
}
