/*
 * Login screen that checks the phone and password form and passes the credentials to a
 * LoginPresenter, which reports back through the LoginView callbacks. In onCreate, the views are
 * bound, the activity is registered with the application as a weak reference, and then the dialog,
 * the submit listener and the presenter are set up in that order. On start, the presenter is also
 * asked for a locally stored user, which fills in the phone field. On success, the screen moves to
 * home after a short delay. On failure or not-logged-in, the loading dialog is closed and a toast
 * is shown.
 */
package com.galnoza.repair.module.account.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esay.common.utils.RegUtils;
import com.esay.common.utils.StringUtils;
import com.galnoza.repair.GlobalApplication;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.controls.ShowHidePwdEditText;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.materialwidget.FancyButton;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.module.account.presenter.LoginPresenter;
import com.galnoza.repair.module.account.presenter.iview.LoginView;
import com.galnoza.repair.module.ui.UIHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LoginActivity extends SwipeBackActivity implements LoginView {

    @Bind(R.id.btnSure)
    FancyButton btnSure;
    @Bind(R.id.register)
    TextView btnReg;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.password)
    ShowHidePwdEditText password;
    LoginPresenter presenter;
    LoadingProgressDialog progressDialog;
    private GlobalApplication mApplication = null;
    /**
     * The application receives only a weak reference to this activity. It is built from this
     * activity in onCreate and passed to pushTask.
     */
    private WeakReference<Activity> context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to happen before initView and initEvent, because both use the bound fields.
        ButterKnife.bind(this);
        mApplication = GlobalApplication.getInstance();
        context = new WeakReference<Activity>(this);
        mApplication.pushTask(context);
        initView();
        // The submit listener uses presenter, which is only set by initData on the next line.
        // Because both run inside onCreate, the presenter exists before any click can be
        // delivered.
        initEvent();
        initData();
    }

    private void initView() {
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    private void initEvent() {
        // The submit button has no @OnClick binding, so its listener is attached here by hand.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validForm()) {
                    progressDialog.setMessage("登录中...");
                    progressDialog.show();
                    // The same phone text goes into both account and username on the presenter's
                    // param before doLogin runs.
                    presenter.param.account = phone.getText().toString();
                    presenter.param.username = phone.getText().toString();
                    presenter.param.password = password.getText().toString();
                    presenter.doLogin();
                }
            }
        });
    }

    void initData() {
        presenter = new LoginPresenter(this);
        presenter.attachView(this);
        presenter.getUserLocal();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @OnClick(R.id.register)
    void goReg() {
        UIHelper.showRegister(this);
    }

    @OnClick(R.id.forgetPwd)
    void doReset() {
        UIHelper.showResetPassword(this);
    }

    /**
     * The checks run in order and stop at the first one that fails, showing a single toast. For
     * example, an empty phone shows only the username prompt, and the mobile-number and password
     * checks are not reached. The method returns true only when all three checks pass.
     */
    private boolean validForm() {
        boolean valid = false;
        if (StringUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.show(this, "请输入用户名", Toast.LENGTH_SHORT);
        } else if (!RegUtils.isMobileNumber(phone.getText().toString())) {
            ToastUtils.show(this, "请输入正确手机号", Toast.LENGTH_SHORT);
        } else if (StringUtils.isEmpty(password.getText().toString())) {
            ToastUtils.show(this, "请输入密码", Toast.LENGTH_SHORT);
        } else {
            valid = true;
        }
        return valid;
    }


    @Override
    public void onLoginSuccess(ResultUser resultUser) {
        progressDialog.dismiss();
        // A 500 ms timer on the main thread delays the toast, the move to home and finish(). The
        // map function returns null because only its side effects matter, and subscribe() with no
        // arguments starts the timer.
        Observable.timer(500, TimeUnit.MILLISECONDS,
                AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
            @Override
            public Object call(Long aLong) {
                ToastUtils.show(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT);
                UIHelper.showHome(LoginActivity.this);
                finish();
                return null;
            }
        }).subscribe();
    }

    @Override
    public void onGetUserSuccess(UserParam userParam) {
        // Only the account is filled in from the stored user. The password field is left for the
        // user to type.
        phone.setText(userParam.account);
    }

    @Override
    public void onFailure(String e) {
        progressDialog.dismiss();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Stored login info is cleared after the user is told they are not logged in.
        EntityConstants.clearLogInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if onCreate ended before initData, so detachView is skipped in
        // that case.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
