/*
 * Shows the recharge panel: a grid of amounts from the presenter, the user's balance, and pay,
 * cancel and close buttons. Tapping a cell stores a 1-based selection, shows a loading dialog and
 * asks the presenter to create an order; the startPay view callback then opens the pay activity
 * with request code 18. onActivityResult reads the pay code: 0 starts presenter polling, and
 * onRechargeSuccess updates the balance, posts to the bus and finishes, while other codes show a
 * toast and dismiss the dialog. selectedPosition 0 means nothing has been chosen, and
 * loadingDialog is shared by both order paths and hideLoading.
 */
package com.zc.base.ui.recharge.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zc.base.R;
import com.zc.base.base.BaseActivity;
import com.zc.base.bean.recharge.AiBeiBean;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.bean.uc.UCResponse;
import com.zc.base.presenter.contract.RechargeView;
import com.zc.base.presenter.RechargePresenter;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.recharge.RechargeAdapter;
import com.zc.base.utils.ToastUtils;
import com.zc.base.widget.CommonDialog;
import com.zc.base.widget.dialog.LoadingDialog;
import com.zhanyou.three.bus.BusProvider;

import java.util.List;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeView {

    @BindView(R.id.tv_own_money)
    TextView    tv_own_money;
    @BindView(R.id.gv_money)
    GridView    gv_money;
    @BindView(R.id.tv_confirm)
    TextView    tv_confirm;

    private List<RechargeBean> rechargeList;

    /**
     * Zero until a cell is tapped; after that it holds the cell position plus one.
     */
    private int selectedPosition;

    /**
     * Created again for each order attempt, and dismissed by hideLoading.
     */
    private LoadingDialog loadingDialog;
    @BindView(R.id.iv_close)
    ImageView   iv_close;

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initEventAndData() {
        initMoneyList();
    }

    @Override
    public void showError(String msg) {
    }

    /**
     * 充值面板上的金额列表
     */
    private void initMoneyList() {
        // The same list backs the adapter, so the grid positions match the presenter's list order.
        rechargeList = mPresenter.getRechargeList();
        RechargeAdapter adapter = new RechargeAdapter(this,
                rechargeList);
        gv_money.setAdapter(adapter);

        //当项目被选中时
        gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Adding one keeps zero free to mean "nothing selected". For example, the third
                // cell (position 2) sends "3" to createOrder.
                selectedPosition = position + 1;
                loadingDialog = new LoadingDialog(RechargeActivity.this, R.style.LoadingDialog);
                loadingDialog.show();
                // Turning off outside touches and back cancelling keeps the dialog up until
                // hideLoading runs.
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                mPresenter.createOrder("" + selectedPosition, "alipay", 4);
            }
        });

        // The balance shown comes from the diamond value in the presenter's user info.
        tv_own_money.setText(mPresenter.getUserInfo().getDiamond());// 设置"我的"金额
    }

    /**
     * 点击立即支付按钮
     */
    @OnClick(R.id.tv_confirm)
    void recharge() {
        // With no cell chosen, a dialog asks for a choice. Otherwise the last tapped selection is
        // ordered again.
        if (selectedPosition == 0) {
            showWalletDialog();
        } else {
            loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            mPresenter.createOrder("" + selectedPosition, "alipay", 4);
        }
    }


    @Override
    protected void onStop() {
        // Zero resources turn off the transition animation.
        overridePendingTransition(0, 0);
        super.onStop();
    }

    @Override
    public void startPay(UCResponse<AiBeiBean> baseEntity) {
        // Needs a response whose data and request param are present; the transaction id becomes
        // part of the request string.
        String transid = baseEntity.getData().getRequestParam().getTransid();

        String appid = "YOUR_IAPPPAY_APP_ID";

        // Builds a query-style string, for example "transid=<id>&appid=<appid>".
        String requestParam = "transid=" + transid + "&appid=" + appid;

        Intent intent = new Intent();
        // The pay activity is named by class string inside this app's package, so it must be
        // declared in this app's manifest.
        ComponentName componentName = new ComponentName(
                RechargeActivity.this,
                "com.zhanyou.three.pay.IAppPayActivity");
        intent.setComponent(componentName);
        intent.putExtra("screenOrientation", 1);
        intent.putExtra("iapppayAppId", appid);
        intent.putExtra("requestParam", requestParam);
        // 18 must match the request code checked in onActivityResult.
        startActivityForResult(intent, 18);
    }

    @Override
    public void hideLoading() {
        // Expects a dialog from an earlier order attempt, because loadingDialog is null until one
        // starts.
        loadingDialog.dismiss();
    }

    @Override
    public void onRechargeSuccess(String money, String addLuckTimes) {
        hideLoading();
        // addLuckTimes fills the format slot of recharge_luck_tips.
        ToastUtils.show(RechargeActivity.this, String.format(App.getInstance().getString(R.string.recharge_luck_tips), addLuckTimes));
        tv_own_money.setText(money);
        //通知订阅者数据更新
        BusProvider.getInstance().post("update_good_luck", "" + money);
        finish();
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {
        // Results for other request codes, or with no data intent, are ignored.
        if (requestcode == 18 && null != intent) {

            Bundle resultBundle = intent.getExtras();

            // Bundle.getInt returns 0 when "code" is absent, so a missing code takes the success
            // branch.
            int payCode = resultBundle.getInt("code");
            String resultValue = resultBundle.getString("result");
            String rawMessage = resultBundle.getString("msg");

            // Code 0 leaves the loading dialog up while the presenter polls; only codes 2 and
            // others dismiss it here.
            if (payCode == 0) {
                //支付成功 向服务器查询
                mPresenter.startPolling(this);
            } else if (payCode == 2) {
                ToastUtils.show(RechargeActivity.this, getString(R.string.tip_cancel_pay));
                hideLoading();
            } else {
                // Joins the pay plugin's code, result and message with dashes in the toast text.
                ToastUtils.show(RechargeActivity.this, getString(R.string.tip_uninstall_plug) + "-" + payCode + " -" + resultValue + "-" + rawMessage);
                hideLoading();
            }
        }

    }

    @OnClick({R.id.tv_cancel})
    void tv_cancel() {
        finish();
    }


    @OnClick({R.id.iv_close})
    void iv_close() {
        finish();
    }

    /**
     * 未选择金额时的提示弹窗
     */
    public void showWalletDialog() {
        // Shown only from recharge when selectedPosition is still 0; its single button just closes
        // it.
        final CommonDialog dialog = new CommonDialog(RechargeActivity.this, R.layout.view_registration_dialog, R.style.dialog_tran);
        dialog.show();
        dialog.setCancelable(true);

        Button bt_ok = dialog.findViewById(R.id.btn_pos);
        TextView tv_title = dialog.findViewById(R.id.txt_title);
        TextView tv_msg = dialog.findViewById(R.id.txt_msg);

        tv_msg.setText(getString(R.string.tips_wallet_dialog));
        tv_title.setText(R.string.tip_tip);
        bt_ok.setText(R.string.ysf_ok);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
