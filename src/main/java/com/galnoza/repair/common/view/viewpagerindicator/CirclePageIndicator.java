package com.galnoza.repair.common.view.viewpagerindicator;

import android.content.Context;
import android.view.View;

/** Page indicator; the tree only declares a field of this type. */
public class CirclePageIndicator extends View {

    /**
     * There is no (Context, AttributeSet) constructor, so this view cannot be inflated from XML.
     */
    public CirclePageIndicator(Context context) {
        super(context);
    }
}
