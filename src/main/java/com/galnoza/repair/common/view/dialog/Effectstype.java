/*
 * The only effect: a view slides down from 300 pixels above its place while fading in, both over
 * the BaseEffects duration.
 */
package com.galnoza.repair.common.view.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.galnoza.repair.common.view.dialog.effects.BaseEffects;

/** Dialog entrance effects. */
public enum Effectstype {
    Slidetop;

    /**
     * Each call returns a new BaseEffects, so setting its duration does not affect other callers.
     */
    public BaseEffects getAnimator() {
        return new BaseEffects() {
            @Override
            protected void setupAnimation(AnimatorSet set, View view) {
                set.playTogether(ObjectAnimator.ofFloat(view, "translationY", -300, 0),
                        ObjectAnimator.ofFloat(view, "alpha", 0, 1));
            }
        };
    }
}
