/*
 * Applies the style resource through Dialog's constructor and sets the layout resource as the
 * whole content at construction.
 */
package com.zc.base.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog showing the given layout.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int layout, int style) {
        super(context, style);
        setContentView(layout);
    }
}
