/*
 * Lets an activity that has no members injector get its presenter: the provider is read once and
 * its value is stored in the protected field.
 */
package com.zc.base.base;

import javax.inject.Provider;

/**
 * Sets an activity's mPresenter from its provider.
 */
public final class BaseActivityInjector {

    private BaseActivityInjector() {
    }

    public static <P extends BasePresenter> void injectPresenter(BaseActivity<P> instance, Provider<P> presenterProvider) {
        instance.mPresenter = presenterProvider.get();
    }
}
