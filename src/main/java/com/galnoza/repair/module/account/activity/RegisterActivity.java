/*
 * Runs the phone-number registration screen: the user requests an SMS code, fills in phone, code
 * and password, and submits. A RegisterPresenter makes the requests and reports back through the
 * RegisterView callbacks. onCreate binds views before initView touches them and before initData
 * attaches the presenter, since every click handler reads both. Handlers validate input, copy it
 * into presenter.param and presenter.validateCode, then call the presenter; the callbacks dismiss
 * the shared progress dialog and drive navigation. A TimeCount countdown locks the get-code button
 * for the cooldown the server returns, and it is cancelled on destroy along with detaching the
 * presenter.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.entity.result.ResultValidCode;
import com.galnoza.repair.module.account.presenter.RegisterPresenter;
import com.galnoza.repair.module.account.presenter.iview.RegisterView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 注册界面
 */
public class RegisterActivity extends SwipeBackActivity implements RegisterView {
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.doReg)
    FancyButton doReg;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.password)
    ShowHidePwdEditText password;
    @Bind(R.id.smsCode)
    EditText smsCode;
    @Bind(R.id.getCode)
    TextView getCode;

    /**
     * Created in initData and given this activity both as constructor argument and as attached
     * view. Its param object carries the form values from the click handlers into the request.
     */
    RegisterPresenter presenter;
    /**
     * The dialog is shown only by doReg, and the callbacks that end a registration request dismiss
     * it.
     */
    LoadingProgressDialog progressDialog;
    /**
     * Null until the first code request succeeds; it then holds the countdown running on the
     * get-code button.
     */
    TimeCount time;
    private GlobalApplication mApplication = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_reg);
        mApplication = GlobalApplication.getInstance();
        // Binding must come before initView, which writes to textHeadTitle.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView() {
        textHeadTitle.setText("注册");
        progressDialog = LoadingProgressDialog.createDialog(this);
        // The user cannot dismiss the dialog, so only a presenter callback ends it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

    }

    void initData() {
        presenter = new RegisterPresenter(this);
        presenter.attachView(this);
    }

    @OnClick(R.id.getCode)
    void getCode() {
        // A phone that is blank after trimming, or that fails the mobile-number check, is rejected
        // with a prompt and no request is sent.
        if (phone.getText().toString().trim().length() == 0 || (!RegUtils.isMobileNumber(phone.getText().toString()))) {
            ToastUtils.show(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT);
            return;
        }
        presenter.param.username = phone.getText().toString();
        presenter.getValidCode();
    }

    @OnClick(R.id.policy)
    void showPolicy() {
        UIHelper.showWeb(this, "服务协议", "file:///android_asset/service_terms.html", false);
    }

    /**
     * Only after validForm passes is the dialog shown and the form copied. The dialog stays up
     * until onDoRegisterSuccess, onFailure or onNotLogin dismisses it.
     */
    @OnClick(R.id.doReg)
    void doReg() {
        if (validForm()) {
            progressDialog.setMessage("注册中...");
            progressDialog.show();
            presenter.param.username = phone.getText().toString();
            presenter.param.password = password.getText().toString();
            presenter.validateCode = smsCode.getText().toString();
            presenter.doReg();
        }
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    /**
     * Checks, in order, empty phone, phone format, empty code and empty password, and stops at the
     * first failure with its own toast. The user therefore sees one message at a time, and true
     * means all four checks passed.
     */
    private boolean validForm() {
        if (StringUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.show(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT);
            return false;
        } else if (!RegUtils.isMobileNumber(phone.getText().toString())) {
            ToastUtils.show(RegisterActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT);
            return false;
        } else if (StringUtils.isEmpty(smsCode.getText().toString())) {
            ToastUtils.show(RegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT);
            return false;
        } else if (StringUtils.isEmpty(password.getText().toString())) {
            ToastUtils.show(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDoRegisterSuccess(ResultUser resultUser) {
        progressDialog.dismiss();
        // After a 500 ms timer on the main thread, this shows the toast, closes the login screen,
        // opens home and finishes this screen. map is used only for these side effects, and its
        // null result is discarded.
        Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(aLong -> {
                    ToastUtils.show(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT);
                    mApplication.finishActivity(LoginActivity.class);
                    UIHelper.showHome(RegisterActivity.this);
                    finish();
                    return null;
                }).subscribe();

    }

    @Override
    public void onGetCodeSuccess(ResultValidCode resultValidCode) {
        int countTime = resultValidCode.data.cooldown;
        // A second successful response replaces the running timer.
        if (time != null) {
            time.cancel();
        }
        // cooldown is in seconds and is converted to milliseconds with one tick per second; for
        // example, 60 gives 60000 ms and a label counting down from about 60.
        time = new TimeCount(countTime * 1000, 1000);
        time.start();
    }

    @Override
    public void onFailure(String msg) {
        progressDialog.dismiss();
        ToastUtils.show(RegisterActivity.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData ran. Cancelling the timer stops ticks
        // from writing to the button after destroy.
        if (presenter != null) {
            presenter.detachView();
        }
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(RegisterActivity.this, "您还未登录", Toast.LENGTH_SHORT);
        // Stored login info is cleared before the login screen opens; this activity is not
        // finished here.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    /**
     * A countdown tied to the getCode button: each tick keeps the button unclickable and shows the
     * whole seconds left, and onFinish restores the prompt text and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCode.setText("获取验证码");
            getCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setClickable(false);
            // Integer division truncates, so 5999 ms is shown as 5.
            String showTime = millisUntilFinished / 1000 + " 秒";
            getCode.setText(showTime);
        }
    }


}
