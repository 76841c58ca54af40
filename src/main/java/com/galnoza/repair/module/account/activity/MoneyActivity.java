/*
 * Wallet screen that shows the total amount of a UserParam passed in the intent. It offers links
 * to the transaction details, to withdrawal with that total amount, and back.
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

public class MoneyActivity extends SwipeBackActivity {


    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.money)
    TextView money;
    UserParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_money);
        ButterKnife.bind(this);
        // The user is read from the "data" extra before initView runs. initView reads totalamount
        // from it right away, so starting this screen without that extra makes param null and
        // initView fails.
        param = (UserParam) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    void initView(){
        title.setText("钱包");
        money.setText(String.valueOf(param.totalamount));
    }

    void initData() {

    }

    @OnClick(R.id.detail)
    void goDetail(){
        UIHelper.showMoneyDetail(this);
    }

    @OnClick(R.id.tixian)
    void tixian(){
        // The current total amount is passed on to the withdrawal screen.
        UIHelper.showMoneyWithdrawals(this,param.totalamount);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

}
