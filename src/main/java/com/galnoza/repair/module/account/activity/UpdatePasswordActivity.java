/*
 * Runs the password-change screen with an UpdatePasswordPresenter that sends the request and
 * reports back through the UpdatePasswordView callbacks. On submit the form is checked, a loading
 * dialog is shown, the three inputs are copied into presenter.param, and update is called. Each
 * callback closes the dialog and then either closes the screen, shows the error, or sends a user
 * who is not logged in to the login screen. onDestroy detaches the presenter.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esay.common.utils.StringUtils;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.controls.ShowHidePwdEditText;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.module.account.presenter.UpdatePasswordPresenter;
import com.galnoza.repair.module.account.presenter.iview.UpdatePasswordView;
import com.galnoza.repair.module.ui.UIHelper;

public class UpdatePasswordActivity extends SwipeBackActivity implements UpdatePasswordView{
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    @Bind(R.id.currentPassword)
    ShowHidePwdEditText currentPassword;
    @Bind(R.id.newPassword1)
    ShowHidePwdEditText newPassword1;
    @Bind(R.id.newPassword2)
    ShowHidePwdEditText newPassword2;
	/**
	 * The dialog is created in initView and is reused for every submit.
	 */
	LoadingProgressDialog progressDialog;
    UpdatePasswordPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_update_pwd);
		// Views must be bound before initView sets the title, and the presenter must be attached
		// before any submit.
		ButterKnife.bind(this);
		initView();
		initDate();
	}
	void initView(){
		textHeadTitle.setText("修改密码");
		progressDialog = LoadingProgressDialog.createDialog(this);
		// The dialog cannot be dismissed by the user, so only a presenter callback can close it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}
	void initDate(){
		presenter = new UpdatePasswordPresenter();
		presenter.attachView(this);
	}
	@OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }
	@OnClick(R.id.doUpdate)
    void doUpdate(){
		if(validForm()){
			progressDialog.setMessage("提交中...");
			progressDialog.show();
			// The values are written into the presenter's shared param object just before update,
			// so each submit sends the current text.
			presenter.param.password = currentPassword.getText().toString();
			presenter.param.new_password1 = newPassword1.getText().toString();
			presenter.param.new_password2 = newPassword2.getText().toString();
			presenter.update();
		}
    }
	/**
	 * Checks run in order and only the first failure is shown. For example, current "a", new "x1",
	 * confirm "x2" fails only the match check. An empty confirm field fails the match check
	 * because the new password has already been found non-empty.
	 */
	private boolean validForm(){
		boolean valid = false;
		if(StringUtils.isEmpty(currentPassword.getText().toString())){
			ToastUtils.show(UpdatePasswordActivity.this,"请输入当前密码",Toast.LENGTH_SHORT);
		}else if(StringUtils.isEmpty(newPassword1.getText().toString())){
			ToastUtils.show(UpdatePasswordActivity.this,"请输入新密码",Toast.LENGTH_SHORT);
		}else if(!newPassword1.getText().toString().equals(newPassword2.getText().toString())){
			ToastUtils.show(UpdatePasswordActivity.this,"两次密码不一致",Toast.LENGTH_SHORT);
		}else{
			valid = true;
		}
		return valid;
	}
	@Override
	public void onUpdateSuccess(){
		progressDialog.dismiss();
		ToastUtils.show(UpdatePasswordActivity.this, "更新成功", Toast.LENGTH_SHORT);
		finish();
	}
	@Override
	public void onUpdateError(String exp){
		progressDialog.dismiss();
		ToastUtils.show(UpdatePasswordActivity.this,exp, Toast.LENGTH_SHORT);
	}
	@Override
	public void onFailure(String e){
		progressDialog.dismiss();
		ToastUtils.show(UpdatePasswordActivity.this,e, Toast.LENGTH_SHORT);
	}
	@Override
	public void onNotLogin(){
		progressDialog.dismiss();
        ToastUtils.show(UpdatePasswordActivity.this,"您还未登录", Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
		UIHelper.showLogin(this);
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks from reaching this activity after it is destroyed.
        if(presenter != null)
        presenter.detachView();
    }
}
