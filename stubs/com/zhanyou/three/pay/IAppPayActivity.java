/*
 * Stand-in for the billing service's pay screen, which can't be had here. It answers unpaid, in
 * the result extras code, result and msg. Only a test's own call to answerNext sets the next answer;
 * a paid answer also tells the game server that the order of the transid is paid.
 */
package com.zhanyou.three.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import gameserver.GameServer;

public class IAppPayActivity extends Activity {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_UNPAID = 1;
    public static final int PAY_CANCEL = 2;
    private static int nextAnswer = PAY_UNPAID;

    /**
     * For tests: the answer to the next payment only.
     */
    public static synchronized void answerNext(int code) {
        nextAnswer = code;
    }

    private static synchronized int takeAnswer() {
        int answer = nextAnswer;
        nextAnswer = PAY_UNPAID;
        return answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String transid = Uri.parse("?" + getIntent().getStringExtra("requestParam")).getQueryParameter("transid");
        int code = takeAnswer();
        if (code == PAY_SUCCESS) {
            GameServer.notifyPaid(transid);
        }
        Intent result = new Intent();
        result.putExtra("code", code);
        result.putExtra("result", code == PAY_SUCCESS ? "paid" : code == PAY_CANCEL ? "cancelled" : "unpaid");
        result.putExtra("msg", code == PAY_SUCCESS ? "支付成功" : code == PAY_CANCEL ? "用户取消" : "未支付");
        setResult(RESULT_OK, result);
        finish();
    }
}
