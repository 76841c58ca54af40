/*
 * Keeps the list and the chosen index. attachDataSource resets the choice to 0 and shows the first
 * entry's text, or nothing for an empty list. Before any list is attached, a click does nothing.
 */
package com.galnoza.repair.common.view.materialspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/** Shows the selected entry's text; a tap opens the list to pick another. The first entry starts selected. */
public class NiceSpinner extends TextView {

    private List<?> mItems;
    private int mSelectedIndex;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItems == null) return;
                final CharSequence[] labels = new CharSequence[mItems.size()];
                // Labels are built at click time, so list changes made after attaching show on the
                // next tap. A null entry shows as "null".
                for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(mItems.get(i));
                new AlertDialog.Builder(getContext()).setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked row sets both the index and the shown text; dismissing
                        // without a pick changes neither.
                        mSelectedIndex = which;
                        setText(labels[which]);
                    }
                }).show();
            }
        });
    }

    public void attachDataSource(List<?> dataset) {
        mItems = dataset;
        mSelectedIndex = 0;
        setText(dataset.isEmpty() ? "" : String.valueOf(dataset.get(0)));
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }
}
