/*
 * Watches down presses on a view and calls the callback when a press comes within the double tap
 * timeout of the previous one. It returns false so the view still handles every touch itself.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Calls back when two touches come down within the double tap time.
 */
public class OnDoubleClickListener implements View.OnTouchListener {

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    private final DoubleClickCallback callback;
    private long lastDown;

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (now - lastDown <= ViewConfiguration.getDoubleTapTimeout()) {
                // Reset to 0 so that a third quick press starts a new pair instead of firing the
                // callback again.
                lastDown = 0;
                callback.onDoubleClick();
            } else {
                lastDown = now;
            }
        }
        return false;
    }
}
