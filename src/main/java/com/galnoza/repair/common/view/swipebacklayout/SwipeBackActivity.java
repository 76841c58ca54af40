/*
 * Sees every touch before the window's views do and turns a rightward drag that starts near the
 * left edge into a slide of the whole content view. A press in the edge strip records its x. A
 * move past the touch slop starts the drag and cancels the gesture for the views below. The
 * release either finishes the activity or snaps the content back.
 */
package com.galnoza.repair.common.view.swipebacklayout;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galnoza.repair.module.weibo.adapter.CLT;

/**
 * A FragmentActivity closed by a swipe that starts at the left edge: the content follows the finger
 * and the screen finishes when released past a third of its width.
 */
public class SwipeBackActivity extends FragmentActivity {

    private boolean mSwipeBackEnable = true;
    private boolean mDragging;
    private float mDownX = -1;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = CLT.DIP2PX(20);
                // -1 marks an untracked gesture, either because swipe back is off or because the
                // press began outside the edge strip. Later moves of that gesture pass straight
                // through.
                mDownX = mSwipeBackEnable && ev.getX() < edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownX < 0) break;
                float dx = ev.getX() - mDownX;
                if (!mDragging && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    mDragging = true;
                    // A cancel copy is sent once, so the views that got the down press drop their
                    // pressed or scrolling state before later moves are consumed here.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // Clamped at 0 so that a finger moving back left of its start never slides the
                    // content to the left.
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownX = -1;
                if (mDragging) {
                    mDragging = false;
                    // For example, content 1080 px wide finishes once it has moved past 360 px;
                    // anything less returns it to 0.
                    if (content.getTranslationX() > content.getWidth() / 3) finish();
                    else content.setTranslationX(0);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
