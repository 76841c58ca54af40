package com.galnoza.repair.common.view.floatbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** A floating action button; a plain ImageButton styled by its layout. */
public class FloatingActionButton extends ImageButton {

    /**
     * The only constructor takes attributes, so the view is made from layouts.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
