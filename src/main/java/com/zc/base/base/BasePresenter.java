/*
 * The link between a screen and its presenter: BaseActivity attaches in onCreate and detaches in
 * onDestroy.
 */
package com.zc.base.base;

/**
 * A presenter holds its view between attachView and detachView.
 */
public interface BasePresenter<V> {

    void attachView(V view);

    void detachView();
}
