/*
 * Shows a live premium-balance figure taken from the order parameter passed in by the caller, and
 * lets the user open its detail list or go back. onCreate sets the layout, reads the parameter,
 * binds views, then fills them.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;
import com.galnoza.repair.module.ui.UIHelper;

/**
 * 余额界面
 */
public class MyExtendMoney extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.money)
    TextView money;
    ExtendInsureOrderParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_money);
        // The launching intent must carry a serializable "data" extra of this type, because
        // initView reads grMoneyAvail from it.
        param = (ExtendInsureOrderParam) getIntent().getSerializableExtra("data");
        // Binding must follow setContentView so the ids resolve, and must precede initView, which
        // writes to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    void initView(){
        title.setText("保费实时余额");
        money.setText(String.valueOf(param.grMoneyAvail));
    }

    @OnClick(R.id.detail)
    void showDetail(){
        // The same parameter object received in onCreate is handed on to the detail screen.
        UIHelper.showExtendMoneyDetail(this,param);
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }
}
