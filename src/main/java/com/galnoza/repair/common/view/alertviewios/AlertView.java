/*
 * Builds the dialog in code as a white vertical LinearLayout of centred TextViews, one for each
 * non-null string, in the order title, message, destructive, others, cancel. Indexes count the
 * destructive buttons first: with destructive {"Delete"} and others {"Edit", "Share"} they are 0,
 * 1 and 2. The constructor creates the dialog, setCancelable and show act on it, and a click
 * dismisses it before calling the listener.
 */
package com.galnoza.repair.common.view.alertviewios;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnoza.repair.module.weibo.adapter.CLT;

/**
 * An iOS-like choice dialog: title, message, the destructive buttons (red) then the other ones,
 * and cancel last. Alert style sits in the middle, ActionSheet at the bottom. A press closes it and
 * tells the listener the button's index, -1 for cancel.
 */
public class AlertView {

    public enum Style {ActionSheet, Alert}

    private final Dialog mDialog;
    private final OnItemClickListener mListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
        mDialog = new Dialog(context);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // -2 marks text that gets no click listener, which applies to the title and message.
        add(box, title, Color.BLACK, -2);
        add(box, msg, Color.DKGRAY, -2);
        int position = 0;
        // A null array counts as empty, and position keeps counting from the destructive buttons
        // into the others.
        for (String s : destructive == null ? new String[0] : destructive) add(box, s, Color.RED, position++);
        for (String s : others == null ? new String[0] : others) add(box, s, Color.rgb(0, 122, 255), position++);
        // A null cancel string adds no cancel button, so -1 is then never reported.
        add(box, cancel, Color.GRAY, -1);
        mDialog.setContentView(box);
        if (style == Style.ActionSheet) {
            // Bottom gravity and full width give the sheet look; Alert keeps the dialog's default
            // centred window.
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void add(LinearLayout box, String text, int color, final int position) {
        if (text == null) return;
        TextView v = new TextView(box.getContext());
        int p = CLT.DIP2PX_INT(14);
        v.setPadding(p, p, p, p);
        v.setGravity(Gravity.CENTER);
        v.setText(text);
        v.setTextColor(color);
        if (position != -2) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before calling back, so the listener can open another dialog
                    // without this one still showing.
                    mDialog.dismiss();
                    // position is final and captured separately for each button, so each one
                    // reports its own index.
                    if (mListener != null) mListener.onItemClick(AlertView.this, position);
                }
            });
        }
        box.addView(v);
    }

    public AlertView setCancelable(boolean cancelable) {
        // false stops the back key and outside taps from closing the dialog, leaving a button
        // press or code to close it.
        mDialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
