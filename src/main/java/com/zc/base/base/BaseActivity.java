/*
 * Base for screens built around an injected presenter, with onCreate fixing the order of setup.
 * The layout comes first so ButterKnife can find the views, then initInject fills mPresenter, then
 * the presenter gets the view and the activity joins the bus. initEventAndData runs last, so it
 * may use all of these. onDestroy undoes them in reverse, so a subclass overriding either method
 * must call super.
 */
package com.zc.base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zc.base.injector.ActivityComponent;
import com.zhanyou.three.bus.BusProvider;

import javax.inject.Inject;

/**
 * Sets the layout, binds the views, injects and attaches the presenter, registers on the bus, then
 * runs initEventAndData. onDestroy undoes each step.
 */
public abstract class BaseActivity<P extends BasePresenter> extends Activity {

    @Inject
    protected P mPresenter;
    private Unbinder unbinder;

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initEventAndData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initInject();
        // An initInject that sets nothing leaves mPresenter null, hence the guard here and in
        // onDestroy.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        BusProvider.getInstance().register(this);
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Each call builds a new component, so presenters are never shared between activities.
     */
    protected ActivityComponent getActivityComponent() {
        return new ActivityComponent(this);
    }

    public void closeSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
