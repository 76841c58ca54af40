/*
 * Reuses ClearEditText's icon and tap detection, but shows the icon always and makes a tap toggle
 * password masking instead of clearing.
 */
package com.galnoza.repair.common.view.controls;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/** A password field whose right-end icon shows or hides the typed password (icon faint while hidden). */
public class ShowHidePwdEditText extends ClearEditText {

    /**
     * True while the password is shown unmasked; starts false, matching the masking set in the
     * constructor.
     */
    private boolean mShown;

    public ShowHidePwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        mIcon.setAlpha(100);
    }

    @Override
    protected void updateIcon() {
        // Ignores focus and text, so the toggle icon stays visible even when the field is empty.
        showIcon(true);
    }

    @Override
    protected void onIconClick() {
        mShown = !mShown;
        setTransformationMethod(mShown ? null : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character once the transformation has changed.
        setSelection(length());
        mIcon.setAlpha(mShown ? 255 : 100);
    }
}
