/*
 * Shows the member level screen: it fills the avatar and name from the UserParam passed in the
 * intent, then asks MyLvPresenter for the level data while a loading dialog is up. The presenter
 * reports back through the MyLvView callbacks, and each of the three dismisses that dialog first.
 * onGetMyLV fills the order-count text and picks the level badge, onFailure toasts the message,
 * and onNotLogin clears login info and opens the login screen. The presenter is attached in
 * initData and detached in onDestroy.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.controls.RoundImageView;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultMyLV;
import com.galnoza.repair.module.account.presenter.MyLvPresenter;
import com.galnoza.repair.module.account.presenter.iview.MyLvView;
import com.galnoza.repair.module.ui.UIHelper;

public class MyVipLevelActivity extends SwipeBackActivity implements MyLvView {

    LoadingProgressDialog progressDialog;
    MyLvPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_vip_level);

        ButterKnife.bind(this);
        // param must be read before initView, which uses its face, nickname and account.
        param = (UserParam) getIntent().getSerializableExtra("data");
        initView();
        initData();
    }

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.name)
    TextView name;

    @Bind(R.id.detail)
    TextView detail;

    @Bind(R.id.face)
    RoundImageView face;

    @Bind(R.id.levelImg)
    ImageView levelImg;

    UserParam param;

    void initView() {
        // The dialog cannot be cancelled by an outside touch or by back, so it stays up until one
        // of the callbacks dismisses it.
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("获取中...");
        progressDialog.show();

        title.setText("会员等级");
        DisplayUtils.displayLowQualityInImageWithFace(param.face, face);
        // An empty nickname falls back to the account name.
        name.setText(param.nickname.isEmpty() ? param.account : param.nickname);
    }

    void initData() {
        // The view is attached before getMyLV is called, and onDestroy detaches it.
        presenter = new MyLvPresenter();
        presenter.attachView(this);
        presenter.getMyLV();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    public void onGetMyLV(ResultMyLV resultMyLV) {
        progressDialog.dismiss();
        // With rankRule 10 and count 7 the text ends "还差单数 3".
        if (resultMyLV.data.count >= resultMyLV.data.rankRule)
            detail.setText("成交单数 " + resultMyLV.data.count);
        else
            detail.setText("成交单数 " + resultMyLV.data.count +
                            "  距黄金会员还差单数 " + (resultMyLV.data.rankRule - resultMyLV.data.count));

        // Only level "R2" gets the R2 badge; any other level string shows the R1 badge.
        if (resultMyLV.data.level.equals("R2"))
            levelImg.setImageDrawable(getResources().getDrawable(R.mipmap.new_account_r2));
        else
            levelImg.setImageDrawable(getResources().getDrawable(R.mipmap.new_account_r1));

    }

    @Override
    public void onFailure(String e) {
        progressDialog.dismiss();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }
}
