/*
 * Static navigation helpers that start the next screen from the given activity and leave that
 * activity running. jumpAfterLogin delegates to toMain, so both open MainActivity. jumpToMain
 * opens WechatLoginActivity instead.
 */
package com.zc.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.zc.base.ui.home.MainActivity;
import com.zc.base.ui.login.activity.WechatLoginActivity;

public class ActivityJumper {

    /**
     * Where the splash goes without a signed-in user: the login screen.
     */
    public static void jumpToMain(Activity activity) {
        activity.startActivity(new Intent(activity, WechatLoginActivity.class));
    }

    public static void jumpAfterLogin(Activity activity) {
        toMain(activity);
    }

    public static void toMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
}
