/*
 * Adds two click bindings to WechatLoginActivity on top of the phone-form fields. btn_qq_login
 * calls wechat() and tv_agree calls agreeServiceProtocol(). The superclass constructor binds the
 * fields first. unbind removes these listeners before handing over to super.unbind.
 */
package com.zc.base.ui.login.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.base.R;

/**
 * Binds the WeChat login button and the agreement text on top of the phone login form.
 */
public class WechatLoginActivity_ViewBinding extends PhoneLoginActivity_ViewBinding {
  /**
   * Kept separately from the superclass's target, so each level checks its own cleared state.
   */
  private WechatLoginActivity target;

  private View wechatView;
  private View agreeView;

  @UiThread
  public WechatLoginActivity_ViewBinding(final WechatLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_qq_login, "method 'wechat'");
    wechatView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not run
    // wechat() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechat();
      }
    });
    // tv_agree is also bound as a field by the superclass; here it only gets a listener.
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'agreeServiceProtocol'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreeServiceProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures target, so it is cleared before the views are released.
    wechatView.setOnClickListener(null);
    wechatView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;

    super.unbind();
  }
}
