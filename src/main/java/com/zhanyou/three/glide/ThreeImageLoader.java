/*
 * Chains Glide.with, load, placeholder and into, so each request is tied to the given context's
 * lifecycle.
 */
package com.zhanyou.three.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image URL into a view with Glide, showing the placeholder until it arrives.
 */
public class ThreeImageLoader {

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }
}
