/*
 * Declares only the two-argument constructor that XML inflation calls and overrides nothing, so it
 * behaves as a plain TextView.
 */
package com.zc.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of the app's numbers and titles.
 */
public class TTFTextView extends TextView {

    public TTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
