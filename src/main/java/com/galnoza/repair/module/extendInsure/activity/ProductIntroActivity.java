/*
 * Shows the product introduction screen: onCreate binds the views, sets the header title, then
 * creates an ExtendIntroPresenter, attaches this activity as its IntroView and requests the
 * introduction. The presenter answers through the IntroView callbacks: getIntro renders the
 * returned image into photoView, onFailure shows the message as a short toast, and onNotLogin
 * clears stored login data and opens the login screen.
 */
package com.galnoza.repair.module.extendInsure.activity;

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
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.module.extendInsure.presenter.ExtendIntroPresenter;
import com.galnoza.repair.module.extendInsure.presenter.iview.IntroView;
import com.galnoza.repair.module.ui.UIHelper;

public class ProductIntroActivity extends SwipeBackActivity implements IntroView {

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.photoView)
    ImageView photoView;

    ExtendIntroPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_intro);
        // Must run after setContentView so the bound views exist; initView and initData then rely
        // on title and photoView being non-null.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView() {
        title.setText("产品介绍");
    }

    void initData() {
        presenter =new ExtendIntroPresenter();
        // The view is attached before getIntro is called so the presenter already has a target for
        // its callbacks.
        presenter.attachView(this);
        presenter.getIntro();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    public void onFailure(String s) {
        ToastUtils.show(this, s, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Login info is cleared before showLogin runs; this activity does not call finish here, so
        // it stays in the back stack behind the login screen.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(ProductIntroActivity.this);
    }

    @Override
    public void getIntro(ResultCommString result) {
        // result.data is handed straight to DisplayUtils as the image source for photoView.
        DisplayUtils.displayRawImageWithBig(result.data, photoView);
    }
}
