/*
 * Shows the user centre with the signed-in user's face and nickname, plus entry points to profile,
 * circle, settings and other screens. onCreate binds the views, shows a loading dialog that cannot
 * be cancelled and attaches an AccountPresenter. Each onResume either resets the screen to
 * logged-out when EntityConstants has no login info, or asks the presenter for the user. The
 * presenter's callbacks onGetUserSuccess, onFailure and onNotLogin each dismiss the dialog and set
 * param. A null param means logged out, and while it is null every click handler except back and
 * settings sends the user to login.
 */
package com.galnoza.repair.module.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
import com.galnoza.repair.module.account.presenter.AccountPresenter;
import com.galnoza.repair.module.account.presenter.iview.AccountView;
import com.galnoza.repair.module.ui.UIHelper;

public class AccountActivity extends SwipeBackActivity implements AccountView {

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.face)
    RoundImageView face;

    private Activity context;

    AccountPresenter presenter;
    /**
     * This holds the loaded user, or null when no user is loaded. The click handlers branch on it.
     */
    UserParam param;

    LoadingProgressDialog progressDialog;

    private View root;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_account);
        ButterKnife.bind(this);
        // context must be set before the dialog and the presenter are created, because both
        // receive it.
        context = this;

        progressDialog = LoadingProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("获取中...");
        // The dialog is dismissed only by onResume's logged-out branch or by a presenter callback.
        // With login info present it stays up until getUserReally reports back.
        progressDialog.show();

        initEvent();
        // initData runs here so the presenter exists before the first onResume calls getUserReally
        // on it.
        initData();
    }


    /**
     * Called only from onGetUserSuccess, once param is set. A null or empty face URL leaves
     * whatever image the view already shows, for example the default face set by onResume.
     */
    void initView() {
        if (param != null) {
            if (param.face != null && param.face.length() != 0) {
                DisplayUtils.displayLowQualityInImageWithFace(param.face, face);

            }
            nickname.setText(param.nickname);
        }
        title.setText("用户中心");
    }



    void initEvent() {
    }

    void initData() {
        presenter = new AccountPresenter(context);
        presenter.attachView(this);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.face)
    void checkLogin() {
        // A face click with a loaded user does nothing. Only the logged-out state clears stored
        // login info and opens login.
        if (param == null) {
            // 去登录
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        }
    }

    @OnClick(R.id.info)
    void showInfo() {
        if (param == null) {
            // 去登录
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {
            UIHelper.showUserInfo(context, param);
        }
    }

    @OnClick(R.id.circle)
    void showCircle() {
        if (param == null) {
            // 去登录
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {
            // The user id comes from EntityConstants.uid, not from param.
            UIHelper.showWbPersonList(context, "我", EntityConstants.uid);

        }
    }

    @OnClick(R.id.ybxx)
    void showYBXX() {
        if (param == null) {
            // 去登录
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {
            UIHelper.showMyExtend(context);

        }
    }

    @OnClick(R.id.hyzx)
    void showHYZX() {
        if (param == null) {
            // 去登录
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {
            UIHelper.showVip(context, param);
        }
    }

    @OnClick(R.id.money)
    void showMoney() {
        if (param == null) {
            // 去登录
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {

            UIHelper.showMoney(context, param);


        }

    }

    @OnClick(R.id.settings)
    void showSettings() {
        // Settings opens whether or not anyone is logged in.
        UIHelper.showSettings(context);
    }



    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every return to the screen, so logging in on another screen and
        // coming back triggers a fresh load.
        if (!EntityConstants.checkLogInfo()) {
            param = null;
            nickname.setText("未登录");

            face.setImageResource(R.mipmap.new_default_face);
            // The dialog from onCreate is closed here because no presenter call will answer in
            // this branch.
            progressDialog.dismiss();
        } else {
            presenter.getUserReally();
        }
    }




    @Override
    public void onFailure(String e) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // A failed load is shown as logged out without clearing stored login info. The next gated
        // tap clears that info and opens login.
        param = null;
        nickname.setText("未登录");

        face.setImageResource(R.mipmap.new_default_face);
    }


    @Override
    public void onDestroy() {
        if (presenter != null) {
            // presenter is null only if onCreate did not reach initData.
            presenter.detachView();
        }
        super.onDestroy();
    }



    @Override
    public void onNotLogin() {
        if (progressDialog != null)
            progressDialog.dismiss();
        ToastUtils.show(context, "您还没有登录", Toast.LENGTH_SHORT);
        // The session is cleared and the view shown as logged out, as onResume does.
        EntityConstants.clearLogInfo();
        param = null;
        nickname.setText("未登录");
        face.setImageResource(R.mipmap.new_default_face);
    }

    @Override
    public void onGetUserSuccess(UserParam userParam) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // param must be set before initView, which reads it.
        param = userParam;
        initView();

    }

}
