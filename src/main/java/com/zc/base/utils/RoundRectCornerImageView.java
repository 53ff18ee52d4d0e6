/*
 * Clips every draw of the image to a rounded rectangle covering the whole view, then lets
 * ImageView draw inside that clip.
 */
package com.zc.base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners.
 */
public class RoundRectCornerImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp turned into pixels: at a density of 2.0 the corner radius is 16 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path object is reused, but it is rebuilt from the current size on each draw, so a
        // resized view needs no extra handling.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
