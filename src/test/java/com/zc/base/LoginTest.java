/*
 * Tests WechatLoginActivity against GameServer, each starting from the splash through startToLogin
 * as a new user. The tests cover the send-code button's enabling and its countdown across a new
 * screen, and the area pick through CountryActivity. They also check the stored user and sessions
 * after a phone login and the toasts that refuse incomplete input. WeChat sign-in and the bus
 * callback that carries its result are tested too.
 */
package com.zc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.zc.base.bean.login.UserInfo;
import com.zc.base.bean.relam.SDKSession;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataManager;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.login.activity.CountryActivity;
import com.zc.base.ui.login.activity.WechatLoginActivity;
import com.zhanyou.three.bus.BusProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void codeIsSentThenCountsDownAcrossARestart() throws Exception {
        WechatLoginActivity login = startToLogin();
        TextView send = login.findViewById(R.id.pl_btn_send);
        ((TextView) login.findViewById(R.id.pl_et_tel)).setText("1380000");
        // A 7-digit number leaves send disabled; the 11-digit one enables it.
        assertFalse(send.isEnabled());
        ((TextView) login.findViewById(R.id.pl_et_tel)).setText("13800000011");
        assertTrue(send.isEnabled());
        click(send);
        // After the click the button counts down from 60s and stays disabled, and the server has
        // recorded a code for the phone.
        waitUntil(() -> "60s".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        assertTrue(server.sentCode("+86", "13800000011") != null);

        // Two seconds in, a new login screen still holds the typed phone and continues the same
        // countdown rather than restarting it; the pattern allows 50s to 58s, since time keeps
        // passing while the screen starts.
        waitUntil(() -> "58s".equals(send.getText().toString()));
        WechatLoginActivity again = launch(WechatLoginActivity.class, null);
        assertEquals("13800000011", text(again, R.id.pl_et_tel));
        waitUntil(() -> text(again, R.id.pl_btn_send).matches("5[0-8]s"));
        assertFalse(again.findViewById(R.id.pl_btn_send).isEnabled());
    }

    @Test
    public void areaPickSendsCodeWithThatArea() throws Exception {
        WechatLoginActivity login = startToLogin();
        click(login.findViewById(R.id.pl_tv_area));
        // Tapping pl_tv_area starts CountryActivity for a result with request code 12.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(12, request.requestCode);
        CountryActivity countries = launch(CountryActivity.class, request.intent);
        ListView list = countries.getListView();
        // Row 1 is the second entry of the area arrays; its number +852 is expected in
        // tv_urlencode and its name in pl_tv_area.
        list.performItemClick(null, 1, 1);
        // Robolectric delivers no result by itself, so CountryActivity's result code and intent
        // are handed to the login screen here.
        shadowOf(login).receiveResult(request.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("+852", text(login, R.id.tv_urlencode));
        assertEquals("中国香港", text(login, R.id.pl_tv_area));

        ((TextView) login.findViewById(R.id.pl_et_tel)).setText("91234567");
        click(login.findViewById(R.id.pl_btn_send));
        // The code is then sent under the picked area, +852, not the default +86.
        waitUntil(() -> server.sentCode("+852", "91234567") != null);
    }

    @Test
    public void phoneLoginStoresUserAndSessionsAndOpensHome() throws Exception {
        MainActivity home = loginByPhone("13800000012");
        DataManager data = App.getInstance().getDataManager();
        // Success stores UserInfo, a Session with a live token and an SDKSession with an autkey,
        // and home's tv_diamond shows 0.
        assertEquals("用户0012", data.get(UserInfo.class).getNickname());
        assertTrue(data.get(Session.class).getLiveToken() != null);
        assertTrue(data.get(SDKSession.class).getAutkey() != null);
        assertEquals("0", text(home, R.id.tv_diamond));
    }

    @Test
    public void loginFormRefusesMissingOrWrongInput() throws Exception {
        WechatLoginActivity login = startToLogin();
        // Each missing step brings its own toast: the phone first, then the code.
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.pl_et_tel)).setText("13800000013");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((TextView) login.findViewById(R.id.pl_et_psw)).setText("99999");
        // iv_check starts ticked, so this tap unticks the agreement. Login is then refused with
        // the agreement toast and opens no dialog.
        click(login.findViewById(R.id.iv_check));
        click(login.findViewById(R.id.btn_login));
        assertEquals("请同意用户协议与隐私条款", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // reset clears the recorded toasts, so the same agreement text after the send tap proves
        // that send was refused too.
        ShadowToast.reset();
        click(login.findViewById(R.id.pl_btn_send));
        assertEquals("请同意用户协议与隐私条款", ShadowToast.getTextOfLatestToast());

        // Ticked again, the wrong code 99999 reaches the server and is refused; the dialog shown
        // for the request is closed again and no screen opens.
        click(login.findViewById(R.id.iv_check));
        click(login.findViewById(R.id.btn_login));
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void wechatLoginOpensHome() throws Exception {
        WechatLoginActivity login = startToLogin();
        // btn_qq_login calls wechat() through the binding; home opens, the stored nickname is the
        // WeChat user's, and the login screen finishes itself.
        click(login.findViewById(R.id.btn_qq_login));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        follow(login, MainActivity.class);
        assertEquals("微信用户", App.getInstance().getDataManager().get(UserInfo.class).getNickname());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wechatNeedsAgreementAndEndsQuietlyOnNoCode() throws Exception {
        WechatLoginActivity login = startToLogin();
        click(login.findViewById(R.id.iv_check));
        click(login.findViewById(R.id.btn_qq_login));
        assertEquals("请同意用户协议与隐私条款", ShadowToast.getTextOfLatestToast());

        // Posting codes "0" and "-1" on the tag wx_login_auth_callback, with half a second of
        // looper time after each, opens no dialog and starts no screen.
        for (String code : new String[]{"0", "-1"}) {
            BusProvider.getInstance().post("wx_login_auth_callback", code);
            idle(500);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
