/*
 * Gives each Robolectric test a fresh GameServer, started before the test and stopped after it, on
 * the port taken from server_url. launch records every activity it builds so that stopServer can
 * destroy them. waitUntil and idle advance the main looper, and follow launches the intent an
 * activity started. startToLogin and loginByPhone chain these into a new user's path from the
 * splash to login and then home.
 */
package com.zc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zc.base.thirdplatform.App;
import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.login.activity.WechatLoginActivity;
import com.zc.base.ui.splash.activity.SplashActivity;

import gameserver.GameServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game-server stand-in on the server setting's port and drives the app as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so it gathers every activity started through launch during a test; stopServer
     * empties it after each one.
     */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();
    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(serverPort());
    }

    public static int serverPort() {
        // Only the port written in the URL is used; Uri.getPort gives -1 when there is none, so
        // server_url must carry an explicit port.
        return Uri.parse(App.getInstance().getString(R.string.server_url)).getPort();
    }

    @After
    public void stopServer() {
        server.stop();
        // Destroyed, the activities leave the bus, which outlives a test.
        for (ActivityController<?> controller : controllers) {
            // Steps through pause, stop and destroy in order, reversing the resume, start and
            // create that setup ran.
            controller.pause().stop().destroy();
        }
        controllers.clear();
    }

    /** Starts an activity as the system does, to be destroyed after the test. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible, so the
        // caller gets a ready screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Runs the main looper, with time passing, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Allows 15 s of wall time. Each round also moves the looper 50 ms, so the app's delayed
        // posts and countdowns come due while this waits.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends both the loop and the test.
                fail("timed out");
            }
            idle(50);
            Thread.sleep(5);
        }
    }

    public static void idle(long millis) {
        // idleFor runs every main-looper task due within the span and advances its clock by it;
        // with 0 it runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one started last, which must be of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // This consumes the recorded intent; if none was started it returns null and the next line
        // throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(View view) {
        view.performClick();
        // Runs what the click posted to the main looper before the caller looks at the result.
        idle(0);
    }

    /** From the start, as a new user: the login screen. */
    protected WechatLoginActivity startToLogin() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        // peek leaves the intent in place so follow can consume it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash, WechatLoginActivity.class);
    }

    /** From the start, signs in by phone and code; returns home. */
    protected MainActivity loginByPhone(String phone) throws Exception {
        WechatLoginActivity login = startToLogin();
        ((TextView) login.findViewById(R.id.pl_et_tel)).setText(phone);
        click(login.findViewById(R.id.pl_btn_send));
        // Waits until the server has recorded a code for +86 and this phone, then types that same
        // code, so login passes without knowing the code in advance.
        waitUntil(() -> server.sentCode("+86", phone) != null);
        ((TextView) login.findViewById(R.id.pl_et_psw)).setText(server.sentCode("+86", phone));
        click(login.findViewById(R.id.btn_login));
        // Login reaches the server asynchronously, so the next screen appears only after later
        // looper rounds.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login, MainActivity.class);
    }
}
