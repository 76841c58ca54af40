/*
 * Shows a promo code, a display name and a face image taken from the UserParam passed in the
 * intent. initView fills everything once, and afterwards only the back button acts.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.view.controls.RoundImageView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.param.UserParam;

public class MyOrderCodeActivity extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.code)
    TextView code;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.face)
    RoundImageView face;

    UserParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_code);

        ButterKnife.bind(this);

        // Read after binding and before initView. The intent must carry a UserParam under "data"
        // with non-null orderPromoCode and nickname, because initView calls isEmpty on both.
        param = (UserParam) getIntent().getSerializableExtra("data");

        initView();
        initData();
    }

    void initView(){
        title.setText("推广码");
        code.setText(param.orderPromoCode.isEmpty() ? "" : param.orderPromoCode);
        // An empty nickname falls back to the account: nickname "" with account "abc" shows "abc".
        name.setText(param.nickname.isEmpty() ? param.account : param.nickname);
        DisplayUtils.displayLowQualityInImageWithFace(param.face,face);
    }

    void initData(){

    }

    @OnClick(R.id.btnBack)
    void goBack(){
        this.finish();
    }
}
