/*
 * Displays the vehicle and owner details of an order passed as an ExtendInsureOrderParam in the
 * intent extra "data". initView writes each field once as a fixed label followed by its value.
 * Nothing is fetched or editable, and the back button only finishes the activity.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.StringFormat;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;

public class MyExtendCarInfo extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.name)
    TextView name;

    @Bind(R.id.carNum)
    TextView carNum;

    @Bind(R.id.card)
    TextView card;

    @Bind(R.id.carCode)
    TextView carCode;

    @Bind(R.id.engCode)
    TextView engCode;

    @Bind(R.id.brand)
    TextView brand;

    @Bind(R.id.carType)
    TextView carType;

    @Bind(R.id.date)
    TextView date;

    ExtendInsureOrderParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_extend_car);

        // Read before binding and initView; the extra must be set, because initView dereferences
        // param without a check.
        param = (ExtendInsureOrderParam) getIntent().getSerializableExtra("data");

        ButterKnife.bind(this);

        initView();
    }

    void initView() {
        title.setText("车辆基本信息");
        name.setText("车      主：" + param.carUserName);
        card.setText("身份证号：" + param.carUserCode);
        carNum.setText("车牌号：" + param.carNo);
        carCode.setText("车辆识别代码：" + param.carIdentity);
        engCode.setText("发动机号：" + param.carEngine);
        brand.setText("品牌型号：" + param.carBrand);
        // The car type code is turned into text by MyInsureOrderActivity's static helper, so both
        // screens show the same wording for a given code.
        carType.setText("车      型：" + MyInsureOrderActivity.getCarTypeExpr(param.carType));
        // carBuyDate is formatted by StringFormat and carType named by its code; the other fields
        // are shown raw and print "null" when unset.
        date.setText("购车日期：" + StringFormat.DateFormat_yyyyMMdd(param.carBuyDate));
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }
}
