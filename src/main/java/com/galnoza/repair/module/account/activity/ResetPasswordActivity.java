/*
 * Runs the forgotten-password screen: the user requests an SMS code for a phone number, then
 * enters the code and the new password twice and submits. A ResetPasswordPresenter, attached in
 * initData, sends both requests and answers through the ResetPasswordView callbacks. Handlers
 * validate first, then copy the form into presenter.param and presenter.validateCode before
 * calling the presenter, so these values are set again on each submit. The success, failure and
 * not-logged-in callbacks dismiss the progress dialog shown by doReset. A TimeCount countdown
 * locks the get-code button for the returned cooldown until it finishes or the activity is
 * destroyed.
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
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.controls.ClearEditText;
import com.galnoza.repair.common.view.controls.ShowHidePwdEditText;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.result.ResultValidCode;
import com.galnoza.repair.module.account.presenter.ResetPasswordPresenter;
import com.galnoza.repair.module.account.presenter.iview.ResetPasswordView;
import com.galnoza.repair.module.ui.UIHelper;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends SwipeBackActivity implements ResetPasswordView {

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.phone)
    ClearEditText phone;
    @Bind(R.id.password)
    ShowHidePwdEditText password;
    @Bind(R.id.confPassword)
    ShowHidePwdEditText confPassword;
    @Bind(R.id.smsCode)
    EditText smsCode;
    @Bind(R.id.getCode)
    TextView getCode;

    /**
     * Linked to this activity only through attachView, and detached in onDestroy.
     */
    ResetPasswordPresenter presenter;
    LoadingProgressDialog progressDialog;
    /**
     * Null until the first code request succeeds.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_reset_pwd);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    void initView() {
        textHeadTitle.setText("忘记密码");
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    void initEvent() {
    }

    void initData() {
        presenter = new ResetPasswordPresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.doReset)
    void doReset() {
        if (validForm()) {
            progressDialog.setMessage("重置中...");
            progressDialog.show();
            presenter.param.username = phone.getText().toString();
            // Both password entries are sent, after validForm has required them to match.
            presenter.param.new_password1 = password.getText().toString();
            presenter.param.new_password2 = confPassword.getText().toString();
            presenter.validateCode = smsCode.getText().toString();
            presenter.doReset();
        }
    }

    @OnClick(R.id.getCode)
    void getCode() {
        // A blank or malformed phone number is rejected with a prompt before any code request.
        if (phone.getText().toString().trim().length() == 0 || (!RegUtils.isMobileNumber(phone.getText().toString()))) {
            ToastUtils.show(ResetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT);
            return;
        }
        presenter.param.username = phone.getText().toString();
        presenter.getValidCode4Psw();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    /**
     * Stops at the first failing check, in order: empty phone, phone format, empty code, empty
     * password, unequal passwords. confPassword is never checked for emptiness on its own, but an
     * empty one differs from the non-empty password and fails the last check.
     */
    private boolean validForm() {
        if (StringUtils.isEmpty(phone.getText().toString())) {
            ToastUtils.show(ResetPasswordActivity.this, "请输入手机号码", Toast.LENGTH_SHORT);
            return false;
        } else if (!RegUtils.isMobileNumber(phone.getText().toString())) {
            ToastUtils.show(ResetPasswordActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT);
            return false;
        } else if (StringUtils.isEmpty(smsCode.getText().toString())) {
            ToastUtils.show(ResetPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT);
            return false;
        } else if (StringUtils.isEmpty(password.getText().toString())) {
            ToastUtils.show(ResetPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT);
            return false;
        } else if (!password.getText().toString().equals(confPassword.getText().toString())) {
            ToastUtils.show(ResetPasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onGetCodeSuccess(ResultValidCode resultValidCode) {
        // cooldown is in seconds; for example 60 gives a 60000 ms countdown. A repeated success
        // replaces the running timer.
        int countTime = resultValidCode.data.cooldown;
        if (time != null) {
            time.cancel();
        }
        time = new TimeCount(countTime * 1000, 1000);
        time.start();
    }

    @Override
    public void onResetSuccess() {
        progressDialog.dismiss();
        // No further screen is opened, so finishing returns the user to the screen beneath this
        // one in the task.
        finish();
        ToastUtils.show(ResetPasswordActivity.this, "重置成功", Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no tick touches the button after destroy.
        if (presenter != null) {
            presenter.detachView();
        }
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void onFailure(String msg) {
        progressDialog.dismiss();
        ToastUtils.show(ResetPasswordActivity.this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(ResetPasswordActivity.this, "您还未登录", Toast.LENGTH_SHORT);
        // Login info is cleared before the login screen opens; this activity stays in place.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }


    /**
     * Each tick disables the button and shows the truncated seconds left, for example 42300 ms as
     * 42. onFinish restores the prompt and re-enables the button.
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
            String showTime = millisUntilFinished / 1000 + " 秒";
            getCode.setText(showTime);
        }
    }
}
