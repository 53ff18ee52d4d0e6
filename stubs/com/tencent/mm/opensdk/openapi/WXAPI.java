/*
 * Stand-in for the WeChat app and its SDK, which can't be had here. An auth request is answered, as
 * the user confirming it in WeChat would, with a one-time code on the main thread; the WeChat
 * server's side exchanges a code it issued for the user's openid.
 */
package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WXAPI {
    private static final String OPENID = "wx-user-1";
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    public interface AuthCallback {
        void onAuthCode(String code);
    }

    /**
     * The WeChat SDK has no static sendAuth: an app sends a SendAuth.Req through IWXAPI.sendReq
     * and gets the code back in its WXEntryActivity.
     */
    public static void sendAuth(final AuthCallback callback) {
        final String code = UUID.randomUUID().toString();
        codes.put(code, OPENID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAuthCode(code);
            }
        });
    }

    /**
     * The openid for a code issued here, once; null for any other code.
     */
    public static String exchangeCode(String code) {
        return code == null ? null : codes.remove(code);
    }
}
