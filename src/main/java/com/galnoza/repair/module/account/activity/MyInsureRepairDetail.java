/*
 * Shows one extended-insurance repair record taken from the Serializable extra "data", with no
 * network request. onCreate reads the record and binds the views, then initView writes the
 * labelled text and the status label. getStatusExpr also changes the status background as a side
 * effect.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.param.ExtendInsureRepairParam;

public class MyInsureRepairDetail extends SwipeBackActivity {
    @Bind(R.id.textHeadTitle) TextView title;
    @Bind(R.id.statusExpr) TextView statusExpr;
    @Bind(R.id.statusLayout) LinearLayout statusLayout;
    @Bind(R.id.shopName) TextView shopName;
    @Bind(R.id.expr) TextView expr;
    @Bind(R.id.project) TextView project;
    @Bind(R.id.money) TextView money;
    @Bind(R.id.name) TextView name;
    @Bind(R.id.card) TextView card;
    @Bind(R.id.carNum) TextView carNum;
    @Bind(R.id.carTrip) TextView carTrip;

    ExtendInsureRepairParam param;

    /**
     * Both param and the bound view fields must be set before initView, which reads both.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_insure_repair_detail);
        param = (ExtendInsureRepairParam) getIntent().getSerializableExtra("data");
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView() {
        title.setText("维修详情");
        shopName.setText("服务站名:" + param.rpMaintenanceName);
        expr.setText("故障描述：" + param.rpFaultDescription);
        project.setText("维修项目：" + param.rpProject);
        // The fee is written as a bare number with no label.
        money.setText(String.valueOf(param.rpFee));
        //carUser
        name.setText("车主：" + param.carUserName);
        card.setText("身份证号：" + param.carUserCode);
        carNum.setText("车牌号：" + param.carNo);
        carTrip.setText("即使里程数：" + param.rpKilometersNow + "公里");
        statusExpr.setText(getStatusExpr(param.rpStatus));
    }

    /**
     * Code 1 and any unknown code give the in-repair label. Code 2 gives completed and also sets
     * the normal status background. Codes 3 (awaiting review) and 4 (awaiting payment) keep the
     * layout's own background.
     */
    private String getStatusExpr(int status) {
        String expr;
        switch (status) {
            case 1:
                expr = "维修中";
                break;

            case 2:
                expr = "已完成";
                statusLayout.setBackground(getResources().getDrawable(R.mipmap.new_order_status_bg));
                break;

            case 3:
                expr = "待审核";
                break;

            case 4:
                expr = "待打款";
                break;

            default:
                expr = "维修中";
                break;
        }

        return expr;
    }

    void initData() {

    }


    @OnClick(R.id.btnBack) void goBack() {
        finish();
    }
}
