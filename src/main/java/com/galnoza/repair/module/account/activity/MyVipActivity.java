/*
 * Shows the member center screen, a set of entries that each open another screen through UIHelper
 * when tapped. onCreate sets the layout before binding, then reads the UserParam passed under the
 * "data" extra and sets the title. Only the level, code and order-code entries pass that param on;
 * the others pass only the activity.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.module.ui.UIHelper;

public class MyVipActivity extends SwipeBackActivity {

    UserParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_vip);

        ButterKnife.bind(this);
        // Read after binding and before any tap can reach a handler; it is null if the intent
        // carries no "data" extra.
        param = (UserParam) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    @Bind(R.id.textHeadTitle)
    TextView title;

    void initView() { title.setText("会员中心"); }

    void initData() {}

    @OnClick(R.id.level)
    void showLevel() {
        UIHelper.showVipLevel(this, param);
    }

    @OnClick(R.id.code)
    void showCode() { UIHelper.showMyCode(this, param); }

    @OnClick(R.id.orderCode)
    void showOrderCode() { UIHelper.showOrderCode(this, param); }

    @OnClick(R.id.person)
    void showPerson() { UIHelper.showMySubPerson(this); }

    @OnClick(R.id.order)
    void showOrder() { UIHelper.showSubOrder(this); }

    @OnClick(R.id.upFactory)
    void showUpFactory() { UIHelper.showFactoryUp(this); }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }
}
