/*
 * Tests the home screen after login, each test signing in with a different phone number. The tests
 * cover the room rows and the extras a tap sends to LiveRoomActivity, the main notice dialog and
 * where it leads, the sign dialog, and the data home reads from storage. Helpers find an open
 * dialog by a view id it contains and read texts and drawable resource ids. Others build a
 * MainPresenter on the app's shared services and restart from SplashActivity with the stored
 * session.
 */
package com.zc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zc.base.bean.MainNotice;
import com.zc.base.bean.relam.Session;
import com.zc.base.data.DataManager;
import com.zc.base.data.prefs.PrefsUtils;
import com.zc.base.presenter.MainPresenter;
import com.zc.base.thirdplatform.App;
import com.zc.base.ui.InviteActivity;
import com.zc.base.ui.LiveRoomActivity;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.webview.activity.WebViewActivity;
import com.zc.base.ui.splash.activity.SplashActivity;

import io.rong.imlib.RongIMClient;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestBase {

    private static Dialog shownDialog(int viewId) {
        // isShowing filters out dialogs already closed; the first open one holding the id wins,
        // and null means none is open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int imageRes(View row, int id) {
        // Compares the drawable's source resource id as recorded by Robolectric, so tests check
        // against R.drawable ids rather than bitmaps.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private MainPresenter presenter(MainActivity home) {
        // A new presenter on App's ApiService and DataManager, used only to read stored data or to
        // call showSignDialog; it is a separate object from anything home holds.
        return new MainPresenter(App.getInstance().getApiService(), App.getInstance().getDataManager(), home);
    }

    /** With a stored session, the notice of the server's current state, through a new start. */
    private MainActivity restart() throws Exception {
        // Closing every open dialog first means shownDialog after the restart can only find the
        // new home's dialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        SplashActivity splash = launch(SplashActivity.class, null);
        // Waits until the stored MainNotice matches the server's current url and ispush, so this
        // start has fetched the changed notice.
        waitUntil(() -> {
            MainNotice stored = App.getInstance().getDataManager().get(MainNotice.class);
            return server.mainNotice.get("url").equals(stored.getUrl()) && server.mainNotice.get("ispush").equals(stored.getIspush());
        });
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // With a stored session the splash opens MainActivity directly, not the login screen.
        return follow(splash, MainActivity.class);
    }

    @Test
    public void roomsShowTheirStateAndATapOpensTheRoom() throws Exception {
        MainActivity home = loginByPhone("13800000021");
        RecyclerView rooms = home.findViewById(R.id.rv_room);
        // Three rooms count as loaded once the list has fetched and laid them out as three child
        // rows.
        waitUntil(() -> rooms.getChildCount() == 3);
        View first = rooms.getChildAt(0);
        // The first room shows 20 per play with the green status image, and both iv_matain and
        // iv_zhua are hidden.
        assertEquals("20 /次", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(R.drawable.home_img_status_green, imageRes(first, R.id.iv_staus));
        assertEquals(View.GONE, first.findViewById(R.id.iv_matain).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.iv_zhua).getVisibility());
        // The second room is yellow with iv_zhua shown; the third is gray with iv_matain shown.
        assertEquals(R.drawable.home_img_status_yellow, imageRes(rooms.getChildAt(1), R.id.iv_staus));
        assertEquals(View.VISIBLE, rooms.getChildAt(1).findViewById(R.id.iv_zhua).getVisibility());
        assertEquals(R.drawable.home_img_status_gray, imageRes(rooms.getChildAt(2), R.id.iv_staus));
        assertEquals(View.VISIBLE, rooms.getChildAt(2).findViewById(R.id.iv_matain).getVisibility());

        click(first);
        // Consumes the intent from the tap. The extras hold the first room's roomid 101, puname
        // and cost 20, main "0", a nick ending in the phone's last four digits 0021, and C_Role 2.
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("101", room.getStringExtra("roomid"));
        assertEquals("小熊", room.getStringExtra("puname"));
        assertEquals(20, room.getIntExtra("cost", 0));
        assertEquals("0", room.getStringExtra("main"));
        assertEquals("用户0021", room.getStringExtra("nick"));
        assertEquals(2, room.getIntExtra("C_Role", 0));

        // Tapped after a full refresh, before its layout, a row opens nothing.
        rooms.getAdapter().notifyDataSetChanged();
        // The intent above was already consumed, so null here proves this tap started nothing.
        first.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void noticeOpensItsTarget() throws Exception {
        MainActivity home = loginByPhone("13800000022");
        // Login opens the notice dialog at once and saves its id under the prefs key noticemain.
        Dialog notice = shownDialog(R.id.tv_go);
        assertEquals("n1", PrefsUtils.getString(home, "noticemain"));
        // With the first notice, tv_go opens LiveRoomActivity and leaves the dialog open.
        click(notice.findViewById(R.id.tv_go));
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("兔子", game.getStringExtra("puname"));
        assertTrue(notice.isShowing());

        // Changing the server's notice and restarting shows the new notice through a fresh splash;
        // this url leads tv_go to InviteActivity.
        server.mainNotice.put("url", "zhuawawa://open_share");
        MainActivity second = restart();
        click(shownDialog(R.id.tv_go).findViewById(R.id.tv_go));
        assertEquals(InviteActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // A page under server_url opens in WebViewActivity with uid and the live token appended as
        // a query, and this time tv_go also closes the dialog.
        String page = App.getInstance().getString(R.string.server_url) + "notice/1";
        server.mainNotice.put("url", page);
        MainActivity third = restart();
        Dialog web = shownDialog(R.id.tv_go);
        click(web.findViewById(R.id.tv_go));
        assertFalse(web.isShowing());
        WebViewActivity webView = follow(third, WebViewActivity.class);
        String token = App.getInstance().getDataManager().get(Session.class).getLiveToken();
        // WebViewActivity makes its WebView the content view, so it is the only child of
        // android.R.id.content.
        WebView loaded = (WebView) ((ViewGroup) webView.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page + "?uid=10001&token=" + token, shadowOf(loaded).getLastLoadedUrl());
    }

    @Test
    public void noticeWithoutUrlOnlyClosesAndUnpushedNoticeStaysHidden() throws Exception {
        // Set before login, so the very first notice already comes without a url: tv_go and v_di
        // are hidden and tv_cancel carries the closing text.
        server.mainNotice.put("url", "");
        MainActivity home = loginByPhone("13800000023");
        Dialog notice = shownDialog(R.id.tv_go);
        assertEquals(View.GONE, notice.findViewById(R.id.tv_go).getVisibility());
        assertEquals(View.GONE, notice.findViewById(R.id.v_di).getVisibility());
        assertEquals("关闭", text(notice, R.id.tv_cancel));
        click(notice.findViewById(R.id.tv_cancel));
        assertFalse(notice.isShowing());

        // With ispush "0" the next start shows no notice dialog, and the noticemain key reads back
        // as null.
        server.mainNotice.put("ispush", "0");
        restart();
        assertNull(shownDialog(R.id.tv_go));
        assertNull(PrefsUtils.getString(home, "noticemain"));
    }

    @Test
    public void signStoresTheNewBalanceAndShowsSigned() throws Exception {
        MainActivity home = loginByPhone("13800000024");
        // The sign dialog, found by ib_ok, opens after login once its data arrives.
        waitUntil(() -> shownDialog(R.id.ib_ok) != null);
        Dialog sign = shownDialog(R.id.ib_ok);
        // A home closed before its sign info comes shows no dialog: the server answers after.
        synchronized (server) {
            // A second MainActivity is created and destroyed while this thread holds the server
            // object's lock.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        // One real second plus 100 ms of looper time let any late reply land; still only one sign
        // dialog, the first home's, may be open.
        Thread.sleep(1000);
        idle(100);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.ib_ok) != null).count());
        // Before signing, day 1 reads +5, day 7 reads +50, and iv_1 is visible.
        assertEquals("+5 ", text(sign, R.id.tv_get_1));
        assertEquals("+50 ", text(sign, R.id.tv_get_7));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.iv_1).getVisibility());
        ImageView ok = sign.findViewById(R.id.ib_ok);
        // The first tap signs. Once iv_anim_1 hides, ib_ok shows after_sign, tv_real_days reads 1,
        // and the stored diamond balance is 5.
        click(ok);
        waitUntil(() -> sign.findViewById(R.id.iv_anim_1).getVisibility() == View.GONE);
        assertEquals(R.drawable.after_sign, shadowOf(ok.getDrawable()).getCreatedFromResId());
        assertEquals(" 1 ", text(sign, R.id.tv_real_days));
        assertEquals("5", presenter(home).getUserInfo().getDiamond());

        // A second tap on the signed button only closes the dialog, and after a restart no sign
        // dialog opens by itself.
        click(ok);
        assertFalse(sign.isShowing());
        MainActivity again = restart();
        idle(1000);
        assertNull(shownDialog(R.id.ib_ok));
        // Forcing the dialog open again for a user who already signed and tapping ib_ok ends with
        // the toast that the wait below expects.
        presenter(again).showSignDialog(again, Arrays.asList(1, 2, 3, 4, 5, 6, 7), 1);
        click(shownDialog(R.id.ib_ok).findViewById(R.id.ib_ok));
        waitUntil(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeReadsWhatStartAndLoginStoredAndJoinsTheChatRoom() throws Exception {
        MainActivity home = loginByPhone("13800000025");
        MainPresenter presenter = presenter(home);
        DataManager data = App.getInstance().getDataManager();
        // Each getter returns what the splash and login stored: two notice images and urls, two
        // notices and types, one new activity, the user with uid 10001, and the same live token as
        // the stored Session.
        assertEquals(Arrays.asList("img/notice1.png", "img/notice2.png"), presenter.getNoticeImages());
        assertEquals(Arrays.asList("zhuawawa://open_share", "zhuawawa://open_game"), presenter.getNoticeUrls());
        assertEquals(2, presenter.getNotices().size());
        assertEquals(2, presenter.getTypeList().size());
        assertEquals(1, presenter.getNewActivities().size());
        assertEquals("10001", presenter.getUserInfo().getUid());
        assertEquals(data.get(Session.class).getLiveToken(), presenter.getLiveToken());
        // Home has also joined the chat room 123456789 through RongIMClient.
        assertTrue(RongIMClient.getInstance().isInChatRoom("123456789"));
    }
}
