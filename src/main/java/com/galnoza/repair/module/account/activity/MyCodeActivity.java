/*
 * Shows the user's promotion code screen. The name, avatar and code image come from a UserParam
 * passed as the intent extra "data", and the code image is sized into a square matching the screen
 * width. Nothing is fetched, since initData is empty.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.view.controls.RoundImageView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.param.UserParam;

public class MyCodeActivity extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.name)
    TextView name;

    @Bind(R.id.face)
    RoundImageView face;

    @Bind(R.id.codeImg)
    ImageView codeImg;

    UserParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acvivity_my_code);
        ButterKnife.bind(this);

        // The extra must be present, because initView reads the param fields without a check.
        param = (UserParam) getIntent().getSerializableExtra("data");

        initView();
        initData();
    }

    void initView() {
        title.setText("注册推广");

        WindowManager wm = getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(outMetrics);

        // Width in physical pixels of the default display, used below for both sides of the code
        // image.
        int width = outMetrics.widthPixels;

        // The fallback applies only to an empty nickname: a nickname of "" shows the account
        // instead, so nickname must be non-null here.
        name.setText(param.nickname.isEmpty() ? param.account : param.nickname);
        DisplayUtils.displayLowQualityInImageWithFace(param.face, face);
        DisplayUtils.displayLowQualityInImageWithBigImage(param.promotersCode, codeImg);

        // square QR code image as wide as the screen
        ViewGroup.LayoutParams para;
        para = codeImg.getLayoutParams();
        para.width = width;
        para.height = width;
        codeImg.setLayoutParams(para);
    }

    void initData() {

    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }
}
