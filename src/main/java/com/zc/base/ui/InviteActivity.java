/*
 * Its whole layout is one TextView with the invite caption, built in code. It reads no extras and
 * keeps no state.
 */
package com.zc.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The invite screen that the share notice opens.
 */
public class InviteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("邀请好友");
        setContentView(view);
    }
}
