/*
 * Subclasses add their animators to a fresh AnimatorSet in setupAnimation; start then runs the
 * set.
 */
package com.galnoza.repair.common.view.dialog.effects;

import android.animation.AnimatorSet;
import android.view.View;

/** An entrance animation played on a dialog's view. */
public abstract class BaseEffects {

    /**
     * In milliseconds; 700 unless setDuration changes it.
     */
    private long mDuration = 700;

    protected abstract void setupAnimation(AnimatorSet set, View view);

    public void start(View view) {
        AnimatorSet set = new AnimatorSet();
        setupAnimation(set, view);
        // Set after setup, so it applies to every child animator and overrides any durations they
        // set.
        set.setDuration(mDuration);
        set.start();
    }

    public BaseEffects setDuration(long duration) {
        mDuration = duration;
        return this;
    }
}
