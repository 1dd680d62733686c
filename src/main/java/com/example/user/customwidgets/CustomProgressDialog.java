package com.example.user.customwidgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog with a spinning indicator; callers build it with createProgressBar(), then set
 * the message and cancelable flag they need and show it.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * Sets up an indeterminate spinner that a touch outside the dialog does not dismiss.
     */
    public CustomProgressDialog createProgressBar() {
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
        // Only outside touches are ignored; unless the caller makes the dialog non-cancelable,
        // Back still cancels it.
        setCanceledOnTouchOutside(false);
        return this;
    }
}
