package com.zc.base.presenter.contract.main;

/**
 * The home screen's view.
 */
public interface MainView {
}
