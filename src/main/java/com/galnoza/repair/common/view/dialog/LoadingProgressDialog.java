/*
 * Builds its layout in code: a horizontal row with 16dp padding on every side, holding the
 * spinner, then the message with 16dp space before it. createDialog is a plain factory, and
 * setMessage returns the dialog so calls chain, e.g.
 * createDialog(context).setMessage(text).show().
 */
package com.galnoza.repair.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnoza.repair.module.weibo.adapter.CLT;

/** A small dialog with a spinning progress bar and a message. */
public class LoadingProgressDialog extends Dialog {

    /**
     * Kept so setMessage can change the text after construction, even while the dialog shows.
     */
    private final TextView mMessage;

    public LoadingProgressDialog(Context context) {
        super(context);
        // The title bar is removed here because window features must be requested before
        // setContentView adds content; later, the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int p = CLT.DIP2PX_INT(16);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(p, p, p, p);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setPadding(p, 0, 0, 0);
        layout.addView(mMessage);
        setContentView(layout);
    }

    public static LoadingProgressDialog createDialog(Context context) {
        return new LoadingProgressDialog(context);
    }

    public LoadingProgressDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }
}
