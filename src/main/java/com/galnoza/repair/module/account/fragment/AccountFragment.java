/*
 * Shows the account header (avatar and nickname) and routes menu taps to other screens, sending
 * users without loaded user data to the login screen. onActivityCreated shows a non-cancelable
 * loading dialog and attaches an AccountPresenter. onResume then either resets the header to the
 * logged-out state when EntityConstants.checkLogInfo() fails, or asks the presenter for the user.
 * The presenter answers through onGetUserSuccess, onFailure or onNotLogin, each of which dismisses
 * the dialog. param is the shared state: null means logged out, and every tap handler except
 * settings checks it first.
 */
package com.galnoza.repair.module.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.module.account.presenter.AccountPresenter;
import com.galnoza.repair.module.account.presenter.iview.AccountView;
import com.galnoza.repair.module.ui.UIHelper;

public class AccountFragment extends Fragment implements AccountView {
    private View root;
    private Activity context;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.face)
    RoundImageView face;
    @Bind(R.id.btnBack)
    TextView btnBack;

    UserParam param;
    AccountPresenter presenter;
    LoadingProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_account, container, false);
        // ButterKnife.bind fills nickname, face and btnBack from root; they are null before this
        // line, so the btnBack call must follow it.
        ButterKnife.bind(this, root);
        btnBack.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is set only here, and the tap handlers and the presenter constructor use it, so
        // they depend on this callback having run.
        context = getActivity();
        progressDialog = LoadingProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("获取中...");
        // The dialog stays up until onResume's logged-out branch or one of the presenter callbacks
        // dismisses it.
        progressDialog.show();
        initEvent();
        initData();
    }


    /**
     * The avatar is loaded only when the face string is non-empty, so an empty value keeps the
     * current image.
     */
    void initView() {
        if (param != null) {
            if (param.face != null && param.face.length() != 0) {
                DisplayUtils.displayLowQualityInImageWithFace(param.face, face);
            }
            nickname.setText(param.nickname);
        }
    }

    void initEvent() {

    }

    void initData() {
        // The presenter must exist before onResume calls getUserReally; onActivityCreated precedes
        // onResume in the fragment lifecycle, so the order holds.
        presenter = new AccountPresenter(context);
        presenter.attachView(this);
    }


    @OnClick(R.id.face)
    void checkLogin() {
        // When user data is loaded, an avatar tap does nothing; otherwise the stale login info is
        // cleared before login opens.
        if (param == null) {
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        }
    }


    @OnClick(R.id.info)
    void showInfo() {
        if (param == null) {
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {
            UIHelper.showUserInfo(context, param);
        }

    }

    @OnClick(R.id.circle)
    void showCircle() {
        if (param == null) {
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {
            UIHelper.showWbPersonList(context, "我", EntityConstants.uid);
        }
    }

    @OnClick(R.id.ybxx)
    void showYBXX() {
        if (param == null) {
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {
            UIHelper.showMyExtend(context);
        }
    }


    @OnClick(R.id.hyzx)
    void showHYZX() {
        if (param == null) {
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {
            UIHelper.showVip(context, param);
        }
    }

    @OnClick(R.id.money)
    void showMoney() {
        if (param == null) {
            EntityConstants.clearLogInfo();
            UIHelper.showLogin(context);
        } else {
            UIHelper.showMoney(context, param);
        }
    }

    @OnClick(R.id.settings)
    void showSettings() {
        // Settings opens whether or not the user is logged in.
        UIHelper.showSettings(context);
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the fragment, so the header follows a login or logout made
        // on another screen.
        if (!EntityConstants.checkLogInfo()) {
            param = null;
            nickname.setText("未登录");
            face.setImageResource(R.mipmap.new_default_face);
            progressDialog.dismiss();
        } else {
            // The dialog is not shown again here, so on later resumes this request runs without a
            // visible loading indicator.
            presenter.getUserReally();
        }

    }

    @Override
    public void onFailure(String e) {
        // The null check covers a callback that arrives before onActivityCreated has created the
        // dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        param = null;
        nickname.setText("未登录");
        face.setImageResource(R.mipmap.new_default_face);
    }

    @Override
    public void onDestroy() {
        // detachView is skipped when initData never ran and presenter is still null.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Clears the saved login info and resets param and the header to the logged-out state.
     */
    @Override
    public void onNotLogin() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.show(context, "您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        param = null;
        nickname.setText("未登录");
        face.setImageResource(R.mipmap.new_default_face);
    }

    @Override
    public void onGetUserSuccess(UserParam userParam) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // param must be set before initView, which reads it; a null userParam leaves the header
        // unchanged, with the dialog already dismissed.
        param = userParam;
        initView();
    }

}
