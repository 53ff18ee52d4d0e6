/*
 * Tests the recharge screen opened from home's diamond counter, run against GameServer and the
 * IAppPayActivity pay screen. Robolectric only records an activity started for a result, so pay
 * carries the request with code 18 to IAppPayActivity and the result back by hand.
 * IAppPayActivity.answerNext sets the pay screen's answer for one payment only; otherwise it
 * answers unpaid. Two tests restart GameServer so that it no longer knows the app's token.
 */
package com.zc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.zc.base.bean.login.UserInfo;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.recharge.activity.RechargeActivity;
import com.zhanyou.three.pay.IAppPayActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends AppTestBase {
    /**
     * Kept so a test can read home's diamond counter after RechargeActivity has closed.
     */
    private MainActivity home;

    private RechargeActivity openRecharge() throws Exception {
        home = loginByPhone("13800000031");
        click(home.findViewById(R.id.tv_diamond));
        return follow(home, RechargeActivity.class);
    }

    /** Taps the amount and waits for the pay screen's request, which the billing stand-in answers. */
    private void pay(RechargeActivity recharge, int position) throws Exception {
        GridView amounts = recharge.findViewById(R.id.gv_money);
        amounts.performItemClick(null, position, position);
        waitUntil(() -> shadowOf(recharge).peekNextStartedActivityForResult().requestCode == 18);
        // getNext takes the request off Robolectric's queue, so a second pay call in the same test
        // waits for the new request rather than the old one.
        ShadowActivity.IntentForResult request = shadowOf(recharge).getNextStartedActivityForResult();
        // IAppPayActivity's onCreate takes the one-shot answer, tells GameServer the transid is
        // paid when the answer is success, sets its result and finishes.
        Activity payScreen = launch(IAppPayActivity.class, request.intent);
        shadowOf(recharge).receiveResult(request.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
    }

    @Test
    public void paidRechargeStoresTheBalanceAndTellsHome() throws Exception {
        RechargeActivity recharge = openRecharge();
        assertEquals("0", text(recharge, R.id.tv_own_money));
        // Must come before pay: IAppPayActivity reads the answer in onCreate and then resets it to
        // unpaid.
        IAppPayActivity.answerNext(IAppPayActivity.PAY_SUCCESS);
        // The 330 checked below is GameServer's increase for its second product: amount 300 plus
        // rebate "30".
        pay(recharge, 1);
        waitUntil(recharge::isFinishing);
        assertEquals("充值成功，获得330钻石", ShadowToast.getTextOfLatestToast());
        assertEquals("330", App.getInstance().getDataManager().get(UserInfo.class).getDiamond());
        assertEquals("330", text(home, R.id.tv_diamond));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unpaidAndCancelledPaymentsShowTheirToasts() throws Exception {
        RechargeActivity recharge = openRecharge();
        // No answerNext here, so IAppPayActivity answers unpaid, and the toast carries that
        // answer's code, result and msg extras.
        pay(recharge, 0);
        assertEquals("支付未完成-1 -unpaid-未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        IAppPayActivity.answerNext(IAppPayActivity.PAY_CANCEL);
        // Cancelling keeps the screen open and, since notifyPaid is never called, the balance
        // stays at 0.
        pay(recharge, 0);
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        assertEquals("0", App.getInstance().getDataManager().get(UserInfo.class).getDiamond());
    }

    @Test
    public void refusedOrderAndUnconfirmedPaymentFail() throws Exception {
        RechargeActivity recharge = openRecharge();
        GridView amounts = recharge.findViewById(R.id.gv_money);
        // A success that the billing service never told the server of: polling gives up.
        amounts.performItemClick(null, 0, 0);
        waitUntil(() -> shadowOf(recharge).peekNextStartedActivityForResult().requestCode == 18);
        Intent payRequest = shadowOf(recharge).getNextStartedActivityForResult().intent;
        // Code 0 equals PAY_SUCCESS, but IAppPayActivity never runs, so GameServer.notifyPaid
        // isn't called and the order stays unpaid.
        shadowOf(recharge).receiveResult(payRequest, Activity.RESULT_OK, new Intent().putExtra("code", 0));
        waitUntil(() -> "支付失败，请稍后查看余额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());

        // A new GameServer starts with no tokens, so the app's token is unknown: /pay/create is
        // refused with 401 and no order is made.
        server.stop();
        server = GameServer.start(serverPort());
        amounts.performItemClick(null, 0, 0);
        waitUntil(() -> "创建订单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmWithoutAmountPromptsAndCloseLeaves() throws Exception {
        RechargeActivity recharge = openRecharge();
        // With no amount chosen, confirm opens a prompt dialog instead of paying.
        click(recharge.findViewById(R.id.tv_confirm));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请先选择充值金额", ((android.widget.TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        click(prompt.findViewById(R.id.btn_pos));
        assertFalse(prompt.isShowing());
        click(recharge.findViewById(R.id.tv_cancel));
        assertTrue(recharge.isFinishing());
    }
}
