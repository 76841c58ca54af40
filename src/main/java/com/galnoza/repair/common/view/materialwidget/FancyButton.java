package com.galnoza.repair.common.view.materialwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The app's flat button; a plain Button. */
public class FancyButton extends Button {

    /**
     * No single-argument constructor, so it is only made from layouts.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
