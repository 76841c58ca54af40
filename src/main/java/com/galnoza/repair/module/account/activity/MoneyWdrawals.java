/*
 * Shows a withdrawal form and submits it through a MoneyPresenter, which answers through the
 * MoneyView callbacks below. onCreate reads the available balance from the intent extra "data",
 * binds the views, prefills the card number from shared preferences and attaches the presenter.
 * submit checks the card, bank, name and amount in that order, stopping with a toast at the first
 * problem. It then shows a non-cancelable progress dialog and hands the four values to the
 * presenter. The success, failure and not-logged-in callbacks each dismiss that dialog; on success
 * the card number is stored and the form is swapped for the result panel.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.SharedPreferencesUtils;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.materialwidget.FancyButton;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultMoneyDetail;
import com.galnoza.repair.module.account.presenter.MoneyPresenter;
import com.galnoza.repair.module.account.presenter.iview.MoneyView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class MoneyWdrawals extends SwipeBackActivity implements MoneyView {

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.money)
    EditText money;

    @Bind(R.id.card)
    EditText card;

    @Bind(R.id.name)
    EditText name;

    @Bind(R.id.bank)
    EditText bank;

    @Bind(R.id.submit)
    FancyButton subMit;

    @Bind(R.id.contentLayout)
    LinearLayout contentLayout;

    @Bind(R.id.resultLayout)
    LinearLayout resultLayout;

    MoneyPresenter presenter;
    LoadingProgressDialog progressDialog;

    /**
     * Balance the user may withdraw, read once in onCreate; it defaults to 0 when the extra is
     * missing, in which case any amount of 100 or more fails the balance check.
     */
    int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_wdrawals);

        total = getIntent().getIntExtra("data", 0);

        // Binding runs after setContentView so the required lookups can find their ids, and before
        // initView, which writes into the bound fields.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    void initView() {
        title.setText("零钱提现");

        // Prefills the card number saved by onDoWithDrwals after an earlier successful withdrawal;
        // the field is empty when none has been stored.
        card.setText(SharedPreferencesUtils.getInstance().getString("bank_account", ""));

        // The user cannot dismiss the dialog, so it stays up until a presenter callback dismisses
        // it.
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    void initData() {
        presenter = new MoneyPresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.submit)
    void submit() {
        if (card.getText().toString().isEmpty()) {
            ToastUtils.show(this, "请输入卡号", Toast.LENGTH_SHORT);
            return;
        }

        if (bank.getText().toString().isEmpty()) {
            ToastUtils.show(this, "请输入开户行", Toast.LENGTH_SHORT);
            return;
        }

        if (name.getText().toString().isEmpty()) {
            ToastUtils.show(this, "请输入姓名", Toast.LENGTH_SHORT);
            return;
        }

        if (money.getText().toString().isEmpty()) {
            ToastUtils.show(this, "请输入金额", Toast.LENGTH_SHORT);
            return;
        }

        // The layout lets the field take at most 9 digits, so parseInt gets a valid int.
        if (Integer.parseInt(money.getText().toString()) < 100) {
            ToastUtils.show(this, "提现金额不可小于100", Toast.LENGTH_SHORT);
            return;
        }

        // Both amount checks compare whole numbers: with a balance of 250, an entry of 99 fails
        // the first check, 300 fails this one, and anything from 100 to 250 passes.
        if (Integer.parseInt(money.getText().toString()) > total) {
            ToastUtils.show(this, "提现金额不可超过余额", Toast.LENGTH_SHORT);
            return;
        }

        // The dialog goes up before the request, so it covers the form while the presenter works.
        progressDialog.setMessage("提交中...");
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        // Values are sent as the raw field text, so the amount goes as a string such as "150"
        // rather than as the parsed int.
        params.put("money", money.getText().toString());
        params.put("bankName", bank.getText().toString());
        params.put("card", card.getText().toString());
        params.put("name", name.getText().toString());
        presenter.withDrawls(params);
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    public void onGetDetail(ResultMoneyDetail resultMoneyDetail) {

    }

    /**
     * Success callback for the withdrawal request. The card number is saved only here, so a failed
     * request leaves the previously stored number unchanged.
     */
    @Override
    public void onDoWithDrwals(ResultComm resultComm) {
        progressDialog.dismiss();
        //card记录到本地
        SharedPreferencesUtils.getInstance().putString("bank_account", card.getText().toString());
        // Hiding the form leaves no way to submit again from this screen; only leaving it and
        // coming back does.
        resultLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard covers destruction before initData has created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Shows the presenter's error text as given; the form stays visible so the user can correct it
     * and submit again.
     */
    @Override
    public void onFailure(String error) {
        progressDialog.dismiss();
        ToastUtils.show(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Clears the stored login data before opening the login screen; this activity is not
        // finished and stays beneath it.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }
}
