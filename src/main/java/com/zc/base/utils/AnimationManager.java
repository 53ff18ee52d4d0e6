/*
 * A single shared AnimationManager hands out one AnimationHelper per attach call. Each helper owns
 * an ObjectAnimator on the view's rotation property, built once and then started or cancelled.
 */
package com.zc.base.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Gives a view a looping swing animation.
 */
public class AnimationManager {
    private static final AnimationManager instance = new AnimationManager();

    public static AnimationManager getInstance() {
        return instance;
    }

    public AnimationHelper attach(View view) {
        return new AnimationHelper(view);
    }

    public static class AnimationHelper {
        private final ObjectAnimator animator;

        AnimationHelper(View view) {
            // Swings between -15 and 15 degrees. With REVERSE and INFINITE repeats, each 200 ms
            // pass runs back the other way, so one full back-and-forth takes 400 ms.
            animator = ObjectAnimator.ofFloat(view, "rotation", -15f, 15f);
            animator.setDuration(200);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }

        public void start() {
            animator.start();
        }

        public void stop() {
            // cancel leaves the view at whatever angle it had reached rather than returning it to
            // 0.
            animator.cancel();
        }
    }
}
