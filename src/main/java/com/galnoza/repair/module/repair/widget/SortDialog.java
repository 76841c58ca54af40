/*
 * Full-screen Dialog showing a panel of four sort options, each with its own left icon and a check
 * mark on the chosen one. getInstance keeps one shared instance, rebuilt whenever a different
 * Context asks for it. init inflates dialog_sort, sets outer-tap dismissal and the show animation,
 * and sizes the panel to four fifths of the screen width. Callers attach listeners with
 * setOptionNClick and mark a choice with setOptionNChecked, which also dismisses the dialog. The
 * chained setters return this, and on show the chosen Effectstype animation, Slidetop by default,
 * runs on the outer layout.
 */
package com.galnoza.repair.module.repair.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.dialog.Effectstype;
import com.galnoza.repair.common.view.dialog.effects.BaseEffects;

public class SortDialog extends Dialog implements android.content.DialogInterface {
    /**
     * Shared instance plus the Context it was last requested for; a Context that is not equal to
     * the stored one replaces the instance.
     */
    private static SortDialog instance;
    private static Context tmpContext;
    private TextView mTitle, option1, option2, option3, option4;
    private View mDivider, mDialogView;
    private RelativeLayout mRelativeLayoutView;
    private LinearLayout mLinearLayoutView;

    /**
     * Icons loaded and bounded once in init and reused by every checked-state change.
     */
    Drawable drawable_left1, drawable_left2, drawable_left3, drawable_left4, drawable_selected;
    /**
     * Enter animation; null makes the show listener pick Slidetop.
     */
    private Effectstype type = null;
    /**
     * The value -1 keeps the animator's own duration.
     */
    private int mDuration = -1;

    /**
     * Decides whether a tap on the outer layout dismisses the dialog.
     */
    private boolean isCancelable = true;

    public SortDialog(Context context) {
        super(context);
        init(context);
    }

    public SortDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stretching the window to match parent in both directions lets the outer layout fill the
        // screen and receive taps around the panel.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
    }

    public static SortDialog getInstance(Context context) {
        // tmpContext is read only when instance is non-null, and it is set on every call, so it is
        // non-null whenever it is read. An equal Context gets back the existing dialog, with its
        // listeners and check marks.
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (SortDialog.class) {
                // Rechecked inside the lock, in the double-checked style.
                if (instance == null || !tmpContext.equals(context))
                    instance = new SortDialog(context, R.style.dialog_untran);
            }
        }
        tmpContext = context;
        return instance;
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.dialog_sort, null);

        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.main);
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        option1 = (TextView) mDialogView.findViewById(R.id.option1);
        option2 = (TextView) mDialogView.findViewById(R.id.option2);
        option3 = (TextView) mDialogView.findViewById(R.id.option3);
        option4 = (TextView) mDialogView.findViewById(R.id.option4);
        mDivider = mDialogView.findViewById(R.id.titleDivider);

        //Sets the dialog content view
        setContentView(mDialogView);

        //Plays the enter animation when the dialog is shown
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Shows the panel, then starts the animation on mRelativeLayoutView.
                mLinearLayoutView.setVisibility(View.VISIBLE);
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });

        // A tap on the outer layout dismisses only while isCancelable is true; both isCancelable
        // methods change that flag.
        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCancelable) {
                    dismiss();
                }
            }
        });


        // These are the left icons for options 1 to 4, in that order; drawable_selected is the
        // check mark shown on the right.
        drawable_left1 = context.getResources().getDrawable(R.mipmap.icon_px_1);
        drawable_left2 = context.getResources().getDrawable(R.mipmap.icon_px_2);
        drawable_left3 = context.getResources().getDrawable(R.mipmap.icon_px_3);
        drawable_left4 = context.getResources().getDrawable(R.mipmap.icon_px_4);

        drawable_selected = context.getResources().getDrawable(R.mipmap.icon_gou);

        // setCompoundDrawables draws with the bounds already set, so each icon is sized here to
        // its minimum size.
        drawable_left1.setBounds(0, 0, drawable_left1.getMinimumWidth(), drawable_left1.getMinimumHeight());
        drawable_left2.setBounds(0, 0, drawable_left2.getMinimumWidth(), drawable_left2.getMinimumHeight());
        drawable_left3.setBounds(0, 0, drawable_left3.getMinimumWidth(), drawable_left3.getMinimumHeight());
        drawable_left4.setBounds(0, 0, drawable_left4.getMinimumWidth(), drawable_left4.getMinimumHeight());

        drawable_selected.setBounds(0, 0, drawable_selected.getMinimumWidth(), drawable_selected.getMinimumHeight());

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();

        ViewGroup.LayoutParams lps = mLinearLayoutView.getLayoutParams();
        // For example, a display 1080px wide gives a panel 864px wide.
        lps.width = width * 4 / 5;

        mLinearLayoutView.setLayoutParams(lps);
    }

    /**
     * Puts back only the left icon on every option, clearing any check mark.
     */
    public void optionsDefault() {
        option1.setCompoundDrawables(drawable_left1, null, null, null);
        option2.setCompoundDrawables(drawable_left2, null, null, null);
        option3.setCompoundDrawables(drawable_left3, null, null, null);
        option4.setCompoundDrawables(drawable_left4, null, null, null);
    }


    /**
     * Replaces any earlier listener on option1 and returns this for chaining; the other
     * setOptionNClick methods do the same for their option.
     */
    public SortDialog setOption1Click(View.OnClickListener click) {
        option1.setOnClickListener(click);
        return this;
    }

    /**
     * With true, clears the other marks and puts the check on the right of option 1. In either
     * case the dialog is dismissed. A null argument throws NullPointerException on unboxing. The
     * methods for options 2 to 4 behave the same way.
     */
    public SortDialog setOption1Checked(Boolean isCheck) {
        if (isCheck) {
            optionsDefault();
            option1.setCompoundDrawables(drawable_left1, null, drawable_selected, null);
        }

        dismiss();
        return this;
    }

    public SortDialog setOption2Click(View.OnClickListener click) {
        option2.setOnClickListener(click);
        return this;
    }

    public SortDialog setOption2Checked(Boolean isCheck) {
        if (isCheck) {
            optionsDefault();
            option2.setCompoundDrawables(drawable_left2, null, drawable_selected, null);
        }

        dismiss();
        return this;
    }


    public SortDialog setOption3Click(View.OnClickListener click) {
        option3.setOnClickListener(click);
        return this;
    }

    public SortDialog setOption3Checked(Boolean isCheck) {
        if (isCheck) {
            optionsDefault();
            option3.setCompoundDrawables(drawable_left3, null, drawable_selected, null);
        }
        dismiss();

        return this;
    }

    public SortDialog setOption4Click(View.OnClickListener click) {
        option4.setOnClickListener(click);
        return this;
    }

    public SortDialog setOption4Checked(Boolean isCheck) {
        if (isCheck) {
            optionsDefault();
            option4.setCompoundDrawables(drawable_left4, null, drawable_selected, null);
        }
        dismiss();

        return this;
    }


    /**
     * Any value other than -1 is applied as its absolute value, so -500 gives 500.
     */
    public SortDialog withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public SortDialog withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    /**
     * Sets both this class's outer-tap flag and the window's own outside-touch cancel.
     */
    public SortDialog isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }


    /**
     * Sets back-key cancel and the same outer-tap flag, so whichever of the two isCancelable
     * methods was called last decides outer taps.
     */
    public SortDialog isCancelable(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCancelable(cancelable);
        return this;
    }

    private void toggleView(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Takes the animator from the Effectstype, applies mDuration only when it is not -1, and
     * animates the outer layout.
     */
    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(mRelativeLayoutView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
