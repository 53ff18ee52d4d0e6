/*
 * Hands out the ad service's two fixed ids, the channel string from the app's resources, and the
 * package name as the payment extra. It also appends the signed-in user's uid and live token to a
 * notice URL.
 */
package com.zc.base;

import android.content.Context;
import android.net.Uri;

/**
 * The ad service's ids, the app's channel and the notice URL builder.
 */
public class AdConfig {
    private static final String APP_ID = "1106000001";
    private static final String SPLASH_POS_ID = "8060000001";

    public static String getAppId() {
        return APP_ID;
    }

    public static String getSplashPosId() {
        return SPLASH_POS_ID;
    }

    public static String getChannel(Context context) {
        return context.getString(R.string.channel);
    }

    /**
     * The extra that the payment service hands back: the app's package.
     */
    public static String getExtra(Context context) {
        return context.getPackageName();
    }

    /**
     * The notice URL with the user's uid and live token added.
     */
    public static String buildUrl(String url, String uid, String token) {
        // Uri.Builder encodes both values and keeps any query the URL already has. For example,
        // "a?x=1" becomes "a?x=1&uid=…&token=…".
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("token", token)
                .build().toString();
    }
}
