/*
 * Adds WeChat sign-in to the phone login screen and supplies its layout and login button text.
 * Once the agreement is ticked, the WeChat button asks the presenter to start authorization.
 * Results arrive as RxBus events, and a successful login opens the main screen and closes this
 * one.
 */
package com.zc.base.ui.login.activity;

import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zc.base.R;
import com.zc.base.utils.ActivityJumper;
import com.zc.base.utils.ToastUtils;

public class WechatLoginActivity extends PhoneLoginActivity {
    @Override protected int getLayout() {
        return R.layout.fragment_login;
    }

    @OnClick(R.id.btn_qq_login)
    void wechat() {
        if (!agreed) {
            ToastUtils.show(this, "请同意用户协议与隐私条款");
            return;
        }
        presenter.wechatAuth(WechatLoginActivity.this);
    }

    @OnClick(R.id.tv_agree)
    void agreeServiceProtocol() {
    }

    //微信登录回调
    @Subscribe(tags = { @Tag("wx_login_auth_callback") })
    public void wechatLoginServer(final String code) {
        // A code of "0" or "-1" only closes the loading dialog. Any other code is sent to the
        // presenter while the dialog shows.
        if (code.equals("0") || code.equals("-1")) {
            dismissLoading();
            return;
        }
        showLoading();
        presenter.wechatLogin(code);
    }

    @Subscribe(tags = { @Tag("wx_login_auth_error") }) public void wechatLoginError(String code) {
        dismissLoading();
    }

    @Override public void onLoginSuccess() {
        onRequestFinished();
        ActivityJumper.toMain(this);
        finish();
    }

    @Override protected String getButtonText() {
        return getString(R.string.txt_login);
    }

}
