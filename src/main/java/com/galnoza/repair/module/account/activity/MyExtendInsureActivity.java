/*
 * Shows the user's current extended-warranty order and links to its detail screens. On creation it
 * shows a non-cancelable progress dialog and asks a MyExtendInsurePresenter for the current order.
 * The presenter answers through one of the MyExtendInsureView callbacks, each of which dismisses
 * the dialog. A received order is kept in param and reveals currentContent. The four detail
 * buttons pass param to UIHelper and refuse with a toast while it is still null; the insure list
 * and back buttons work either way.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;
import com.galnoza.repair.entity.result.ResultExtendInsure;
import com.galnoza.repair.module.account.presenter.MyExtendInsurePresenter;
import com.galnoza.repair.module.account.presenter.iview.MyExtendInsureView;
import com.galnoza.repair.module.ui.UIHelper;

public class MyExtendInsureActivity extends SwipeBackActivity implements MyExtendInsureView {

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.currentContent)
    LinearLayout currentContent;

    MyExtendInsurePresenter presenter;
    LoadingProgressDialog progressDialog;

    /**
     * Null until onGetExtendOrder stores the loaded order, and still null after hasNoCurrentOrder
     * or a failure, which keeps the detail buttons showing the no-policy toast.
     */
    ExtendInsureOrderParam param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_extend);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    void initView() {
        title.setText("延保信息");

        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // The dialog is shown in initView, before initData sends the request, so it is already up
        // when any callback dismisses it.
        progressDialog.setMessage("获取中...");
        progressDialog.show();
    }

    void initData() {
        presenter = new MyExtendInsurePresenter();
        presenter.attachView(this);
        presenter.getCurrentOrder();
    }

    @OnClick(R.id.insureList)
    void goInsureList() {
        UIHelper.showInsureList(this);
    }

    @OnClick(R.id.dzht)
    void goDZHT() {
        if (param == null) {
            ToastUtils.show(this, "无保单信息", Toast.LENGTH_SHORT);
            return;
        }

        UIHelper.showDZHT(this, param);
    }

    @OnClick(R.id.wxjl)
    void goWXJL() {
        if (param == null) {
            ToastUtils.show(this, "无保单信息", Toast.LENGTH_SHORT);
            return;
        }

        UIHelper.showExtendRepairList(this, param);
    }

    @OnClick(R.id.bfye)
    void goBFYE() {
        if (param == null) {
            ToastUtils.show(this, "无保单信息", Toast.LENGTH_SHORT);
            return;
        }

        UIHelper.showBFYE(this, param);
    }

    @OnClick(R.id.jbxx)
    void goExtendCar() {
        if (param == null) {
            ToastUtils.show(this, "无保单信息", Toast.LENGTH_SHORT);
            return;
        }

        UIHelper.showExtendCar(this, param);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    public void onFailure(String error) {
        progressDialog.dismiss();
        ToastUtils.show(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // After the login data is cleared, the login screen opens over this one, which is not
        // finished.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onGetExtendOrder(ResultExtendInsure resultExtendInsure) {
        progressDialog.dismiss();

        // The response's data is stored as is; if it is null, the content is still made visible
        // while the detail buttons keep refusing.
        param = resultExtendInsure.data;

        currentContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void hasNoCurrentOrder() {
        progressDialog.dismiss();
    }
}
