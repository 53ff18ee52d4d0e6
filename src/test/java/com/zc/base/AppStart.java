/*
 * Launches SplashActivity and then loops: it polls the current screen for an activity it starts,
 * prints the screen's visible texts, and launches the started one from its intent. The loop ends
 * when a screen starts nothing within the polling limit. Nothing is asserted, so the run fails
 * only if something throws. print walks the view tree depth-first.
 */
package com.zc.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zc.base.ui.splash.activity.SplashActivity;

import org.junit.Test;

/**
 * The app's start (README): runs it from SplashActivity against the game-server stand-in, follows
 * each activity that it starts and prints what each screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Activity screen = launch(SplashActivity.class, null);
        while (screen != null) {
            Intent next = null;
            // Up to 100 rounds, each giving 50 ms of looper time plus a 10 ms real sleep: about 5
            // s of looper time and at least 1 s of wall time before the screen counts as the last.
            for (int i = 0; i < 100 && next == null; i++) {
                idle(50);
                Thread.sleep(10);
                next = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            // The class comes from the intent's component name, so only explicit intents can be
            // followed; the cast from Class.forName is what the unchecked warning covers.
            screen = next == null ? null
                    : launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
        }
    }

    private static void print(View view) {
        // A view that is not visible hides its whole subtree, so the walk returns before its
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint instead, so input boxes still show what they ask for;
            // a field with neither is skipped.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
