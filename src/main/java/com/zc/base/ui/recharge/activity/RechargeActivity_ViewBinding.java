/*
 * Binds RechargeActivity's view fields and click handlers to views found under source. The
 * constructor looks up each required id, stores the views into target's fields and attaches
 * debouncing listeners that call iv_close, recharge and tv_cancel. It keeps those three views so
 * unbind can detach the listeners. unbind works once: it nulls the target reference, fields and
 * listeners so the activity and views can be released, and a second call throws
 * IllegalStateException.
 */
package com.zc.base.ui.recharge.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zc.base.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View closeView;
  private View confirmView;
  private View cancelView;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // Butterknife's required lookups fail at bind time if the id is missing or the view has the
    // wrong type.
    target.tv_own_money = Utils.findRequiredViewAsType(source, R.id.tv_own_money, "field 'tv_own_money'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'iv_close'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap cannot start two orders.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_close();
      }
    });
    target.gv_money = Utils.findRequiredViewAsType(source, R.id.gv_money, "field 'gv_money'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'recharge'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recharge();
      }
    });
    // tv_cancel has a handler but no field, so only the view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'tv_cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tv_own_money = null;
    target.iv_close = null;
    target.gv_money = null;
    target.tv_confirm = null;

    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
