/*
 * One constructor shows only a ProgressBar built in code and keeps Dialog's default cancelability.
 * The other inflates a layout resource and sets whether the dialog can be cancelled.
 */
package com.zc.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner while a request runs, or a dialog showing the given layout.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int style) {
        super(context, style);
        setContentView(new ProgressBar(context));
    }

    public LoadingDialog(Context context, int style, int layout, boolean cancelable) {
        super(context, style);
        setContentView(layout);
        setCancelable(cancelable);
    }
}
