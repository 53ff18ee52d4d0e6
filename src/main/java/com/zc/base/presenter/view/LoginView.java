/*
 * Phone-login callbacks from LoginPresenter. onRequestFinished follows a failed login or a network
 * error, and onLoginSuccess follows a stored login.
 */
package com.zc.base.presenter.view;

/**
 * The phone login screen's view.
 */
public interface LoginView {

    void showError(String msg);

    void onLoginSuccess();

    void onCodeSent();

    void onStatusChanged(int status, boolean isRegister);

    void onRequestFinished();
}
