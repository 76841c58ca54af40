/*
 * The Builder only stores settings. show() passes them to the constructor, which copies title,
 * message, icon, outside-touch cancelling and buttons into the AlertDialog, and puts in a ListView
 * when items were given. Button colours are applied in onCreate, once the button views exist. Both
 * buttons use listeners from click, which tells onPositive about the positive button and onAny
 * about either. An item click dismisses the dialog first, then calls itemsCallback with the row's
 * view, index and text.
 */
package com.galnoza.repair.common.view.materialwidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An AlertDialog made by a chained Builder: title, icon, content, a list of items, positive and
 * negative buttons with their colours and callbacks. A button or item click closes it.
 */
public class MaterialDialog extends AlertDialog {

    /**
     * Told which of the two buttons was pressed, together with the dialog.
     */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * Given the tapped row's view, its 0-based index and its text.
     */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Kept after construction because onCreate reads the colours and the button listeners read the
     * callbacks.
     */
    private final Builder mBuilder;

    protected MaterialDialog(final Builder b) {
        super(b.context);
        mBuilder = b;
        setTitle(b.title);
        if (b.content != null) setMessage(b.content);
        // 0 means no icon is set.
        if (b.iconRes != 0) setIcon(b.iconRes);
        setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        // A button is added only when its text was given, so a dialog can have one, two or no
        // buttons.
        if (b.positiveText != null) setButton(BUTTON_POSITIVE, b.positiveText, click(DialogAction.POSITIVE));
        if (b.negativeText != null) setButton(BUTTON_NEGATIVE, b.negativeText, click(DialogAction.NEGATIVE));
        if (b.items != null) {
            ListView list = new ListView(b.context);
            // Rows show the Builder's copy of the items, one text line each.
            list.setAdapter(new ArrayAdapter<CharSequence>(b.context, android.R.layout.simple_list_item_1, b.items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismisses before the callback, so the callback sees a closed dialog and may
                    // open another.
                    dismiss();
                    if (b.itemsCallback != null)
                        b.itemsCallback.onSelection(MaterialDialog.this, view, position, b.items.get(position));
                }
            });
            // Replaces the content area with the list; this must happen before the dialog is
            // shown.
            setView(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has built the button views. A colour of 0 keeps the theme's
        // colour, and the null check skips a missing button.
        if (mBuilder.positiveColorRes != 0 && getButton(BUTTON_POSITIVE) != null)
            getButton(BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(mBuilder.positiveColorRes));
        if (mBuilder.negativeColorRes != 0 && getButton(BUTTON_NEGATIVE) != null)
            getButton(BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(mBuilder.negativeColorRes));
    }

    private DialogInterface.OnClickListener click(final DialogAction which) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int button) {
                // Example: the positive button calls onPositive, then onAny. The negative button
                // calls only onAny. The dialog closes after this returns.
                if (which == DialogAction.POSITIVE && mBuilder.onPositive != null)
                    mBuilder.onPositive.onClick(MaterialDialog.this, which);
                if (mBuilder.onAny != null) mBuilder.onAny.onClick(MaterialDialog.this, which);
            }
        };
    }

    public static class Builder {
        /**
         * Fields are package-private so the MaterialDialog constructor reads them directly.
         */
        final Context context;
        CharSequence title, content, positiveText, negativeText;
        int iconRes, positiveColorRes, negativeColorRes;
        List<CharSequence> items;
        ListCallback itemsCallback;
        SingleButtonCallback onPositive, onAny;
        /**
         * Defaults to true: touching outside cancels unless the caller turns it off.
         */
        boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(List<? extends CharSequence> items) {
            // Copied, so later changes to the caller's list do not reach the dialog. A null list
            // throws here.
            this.items = new ArrayList<CharSequence>(items);
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.itemsCallback = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColorRes = colorRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAny = callback;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Builds and shows in one step; the returned dialog lets the caller dismiss it later.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
