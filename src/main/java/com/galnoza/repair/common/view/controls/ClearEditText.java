/*
 * The icon lives in the right compound-drawable slot. updateIcon decides whether it belongs there,
 * and showIcon puts it in or takes it out while keeping the other three drawables. Focus and
 * text-change callbacks each rerun updateIcon. A touch release whose x falls in the right padding
 * strip calls onIconClick. Subclasses override updateIcon and onIconClick to change when the icon
 * shows and what a tap does.
 */
package com.galnoza.repair.common.view.controls;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.galnoza.repair.module.weibo.adapter.CLT;

/**
 * An EditText with an icon at its right end (the layout's drawableRight, else a grey dot), shown
 * while it has focus and text; tapping the icon clears the text.
 */
public class ClearEditText extends EditText {

    protected Drawable mIcon;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right drawable from the layout; it is read before updateIcon can clear
        // that slot.
        mIcon = getCompoundDrawables()[2];
        if (mIcon == null) {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(0xFF999999);
            int size = CLT.DIP2PX_INT(18);
            dot.setIntrinsicWidth(size);
            dot.setIntrinsicHeight(size);
            mIcon = dot;
        }
        // setCompoundDrawables draws a drawable at the bounds it already has, so without this the
        // icon would be drawn at zero size.
        mIcon.setBounds(0, 0, mIcon.getIntrinsicWidth(), mIcon.getIntrinsicHeight());
        updateIcon();
    }

    protected void updateIcon() {
        showIcon(hasFocus() && length() > 0);
    }

    protected void showIcon(boolean show) {
        // onTextChanged can run from the TextView constructor while setting initial text, before
        // mIcon is assigned, so this guard is needed.
        if (mIcon == null) return;
        Drawable[] d = getCompoundDrawables();
        // Example: focused with text "ab" puts mIcon in the right slot; losing focus puts null
        // there and keeps left, top and bottom as they were.
        setCompoundDrawables(d[0], d[1], show ? mIcon : null, d[3]);
    }

    protected void onIconClick() {
        setText("");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the icon's width. With width 300 and total right padding
        // 60, a release at x ≥ 240 counts as an icon tap. When the slot is empty, the tap goes to
        // normal EditText handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            onIconClick();
            // Consuming the release keeps the EditText from also handling it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateIcon();
    }
}
