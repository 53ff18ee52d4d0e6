/*
 * Callbacks the splash screen receives, from LoginPresenter and from its splash ad.
 * LoginPresenter's tryAutoLogin chooses the navigation.
 */
package com.zc.base.presenter.contract;

/**
 * The splash screen's view: where to go after the start, and the ad's state.
 */
public interface LoginView {

    void showError(String msg);

    /**
     * type 1 with isActive true opens home; any other type opens the login screen.
     */
    void navigateAfterDelay(int type, boolean isActive);

    void onAdLoaded();

    void onAdPresented();

    void onSplashError();
}
