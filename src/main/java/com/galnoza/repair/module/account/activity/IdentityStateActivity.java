/*
 * Shows the verification status of either a real-name identity or a vehicle. onCreate inflates the
 * layout and binds the views, then reads type, name, image and state from the launching intent.
 * initView then fills in the labels, status message, value text and picture. Binding has to happen
 * before initView, because initView writes to the bound fields. The back button simply finishes
 * the screen.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;

public class IdentityStateActivity extends SwipeBackActivity {
    @Bind(R.id.typeName)
    TextView typeName;
    @Bind(R.id.typeValue)
    TextView typeValue;
    @Bind(R.id.msg)
    TextView msg;
    @Bind(R.id.image)
    ImageView typeImage;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    TextView btnBack;

    int type;
    String name;
    String image;

    int state;//1、已认证 3、审核中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_identity_state);
        ButterKnife.bind(this);

        // Missing extras default to -1. A type of -1 is not 0, so it falls into the vehicle
        // branch. A state of -1 matches neither 1 nor 3, so msg keeps whatever text the layout
        // gives it.
        type = getIntent().getIntExtra("data",-1);
        name = getIntent().getStringExtra("name");
        image = getIntent().getStringExtra("image");
        state = getIntent().getIntExtra("state",-1);

        initView();
    }

    void initView(){
        if(type==0){    //实名
            typeName.setText("真 实 姓 名");
            textHeadTitle.setText("实名认证");
            if(state==3){
                msg.setText("信息审核中,结果将在7个工作日内通知您");
            } else if(state==1){
                msg.setText("已实名认证");
            }
        } else {        //车辆
            typeName.setText("车 辆 型 号");
            textHeadTitle.setText("车辆认证");
            if(state==3){
                msg.setText("信息审核中,结果将在7个工作日内通知您");
            } else if(state==1){
                msg.setText("已车辆认证");
            }
        }

        typeValue.setText(name);

        DisplayUtils.displayLowQualityInImageWithBigImage(image,typeImage);
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }
}
