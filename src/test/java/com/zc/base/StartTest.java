/*
 * Tests where the splash screen leads. A first start stores GameServer's /app/init data and goes
 * to WechatLoginActivity. With is_openscreen saved as "1", the splash ad shows first and its
 * countdown ticks. A stored session goes to MainActivity, unless a restarted GameServer no longer
 * knows its token.
 */
package com.zc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import com.zc.base.bean.MainNotice;
import com.zc.base.bean.recharge.RechargeBean;
import com.zc.base.data.prefs.PrefsUtils;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.login.activity.WechatLoginActivity;
import com.zc.base.ui.splash.activity.SplashActivity;

import gameserver.GameServer;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void newUserReachesLoginScreenAndStartDataIsStored() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        // onKeyDown returning true shows that back is consumed during the splash; the start still
        // goes on to the login screen.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        follow(splash, WechatLoginActivity.class);
        assertTrue(splash.isFinishing());
        // These are the values GameServer's /app/init gives: is_openscreen "1", main_notice id
        // "n1" and three recharge_list products.
        assertEquals("1", PrefsUtils.getString(App.getInstance(), "is_openscreen"));
        assertEquals("n1", App.getInstance().getDataManager().get(MainNotice.class).getId());
        assertEquals(3, App.getInstance().getDataManager().getAll(RechargeBean.class).size());
    }

    @Test
    public void openScreenShowsAdThatTicksAndEnds() throws Exception {
        // Saved the way a first start stores it, so this start shows the splash ad.
        PrefsUtils.putString(App.getInstance(), "is_openscreen", "1");
        SplashActivity splash = launch(SplashActivity.class, null);
        // SplashAD ticks once in its constructor, with about 3000 ms left, and again a second
        // later.
        assertEquals("点击跳过 3", text(splash, R.id.skip_view));
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_holder).getVisibility());
        idle(1000);
        assertEquals("点击跳过 2", text(splash, R.id.skip_view));
        // Nothing has started after one second, because the ad's three seconds have not run out.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        follow(splash, WechatLoginActivity.class);
    }

    @Test
    public void storedSessionOpensHomeAndRefusedTokenOpensLogin() throws Exception {
        MainActivity home = loginByPhone("13800000001");
        home.finish();
        SplashActivity again = launch(SplashActivity.class, null);
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        follow(again, MainActivity.class);

        // A new GameServer has no tokens, so the stored token is refused with 401 and the splash
        // goes to login.
        server.stop();
        server = GameServer.start(serverPort());
        SplashActivity refused = launch(SplashActivity.class, null);
        waitUntil(() -> shadowOf(refused).peekNextStartedActivity() != null);
        follow(refused, WechatLoginActivity.class);
    }
}
