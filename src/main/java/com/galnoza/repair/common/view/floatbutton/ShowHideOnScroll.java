package com.galnoza.repair.common.view.floatbutton;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Touch listener for a list: hides the view while the list is scrolled down, shows it when scrolled up. */
public class ShowHideOnScroll implements View.OnTouchListener {

    private final View mView;
    private float mLastY;

    public ShowHideOnScroll(View view) {
        mView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mLastY;
            // Moves under the touch slop are ignored. Past it the baseline resets, so each further
            // slop-sized move can flip visibility.
            if (Math.abs(dy) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                // INVISIBLE keeps the view's space in the layout.
                mView.setVisibility(dy < 0 ? View.INVISIBLE : View.VISIBLE);
                mLastY = ev.getY();
            }
        }
        // Returns false so the list still gets every touch and scrolls.
        return false;
    }
}
