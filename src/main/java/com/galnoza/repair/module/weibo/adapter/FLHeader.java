/*
 * Builds a 45 dp tall header bar with a centred white title and a back icon on the left, and shows
 * each part only when its title or back listener is given.
 */
package com.galnoza.repair.module.weibo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnoza.repair.R;

public class FLHeader extends FrameLayout {

    /**
     * Public, so the icon and title can be changed after construction.
     */
    public ImageView btn_back;
    public TextView tv_title;

    public FLHeader(Context context, String title, OnClickListener listener_back) {
        super(context);

        setLayoutParams(CLT.Get_LP(ViewGroup.LayoutParams.MATCH_PARENT, CLT.DIP2PX_INT(45)));
        setBackgroundColor(context.getResources().getColor(R.color.status_bar_bg));

        tv_title = CommonController.Get_TextView(context,
                CLT.Get_FLLP(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER),
                title, 0xffffffff, 20, null);
        addView(tv_title);

        btn_back = CommonController.Get_Button_Without_Text(
                context,
                CLT.Get_FLLP(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT,
                        CLT.DIP2PX_INT(5), 0, 0, 0), R.mipmap.back_arrow_normal_white, listener_back);
        addView(btn_back);

        // Both views are always created and added and are only hidden afterwards, so the fields
        // are never null.
        if (title == null)
            tv_title.setVisibility(View.GONE);
        if (listener_back == null)
            btn_back.setVisibility(View.GONE);
    }

}
