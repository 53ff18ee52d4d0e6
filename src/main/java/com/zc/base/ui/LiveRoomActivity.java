/*
 * Builds a single TextView from the starting intent: the room's puname followed by its cost per
 * play.
 */
package com.zc.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The game room: shows the room that the extras name.
 */
public class LiveRoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        // A missing puname prints "null" and a missing cost prints 0. For example, puname "A" with
        // cost 5 shows "A 5 /次".
        view.setText(getIntent().getStringExtra("puname") + " " + getIntent().getIntExtra("cost", 0) + " /次");
        setContentView(view);
    }
}
