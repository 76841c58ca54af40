/*
 * Price-inquiry screen for extended insurance: the user picks a vehicle type and an age range from
 * two spinners and submits their codes to ExtendInsurePresenter. onCreate binds views, fills the
 * spinners and attaches the presenter, because checkPrice reads both lists and the presenter. A
 * blocking progress dialog shows while the request runs. The presenter answers through
 * checkPrice(ResultExtendInsurePrice), onFailure or onNotLogin, and each of these dismisses the
 * dialog.
 */
package com.galnoza.repair.module.extendInsure.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.materialspinner.NiceSpinner;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.result.ResultExtendInsurePrice;
import com.galnoza.repair.module.extendInsure.presenter.ExtendInsurePresenter;
import com.galnoza.repair.module.extendInsure.presenter.iview.ExtendInsureView;
import com.galnoza.repair.module.ui.UIHelper;

import java.io.Serializable;
import java.util.LinkedList;

public class ProductBookActivity extends SwipeBackActivity implements ExtendInsureView{

    @Bind(R.id.textHeadTitle)
    TextView title;

    @OnClick(R.id.btnBack)
    void goBack()
    {
        finish();
    }

    LoadingProgressDialog progressDialog;

    @Bind(R.id.year)
    NiceSpinner year;

    @Bind(R.id.type)
    NiceSpinner type;

    /**
     * Option lists backing the spinners; a spinner's selected index is read back into the same
     * list, so list order must match what attachDataSource received.
     */
    LinkedList<BookExpr> dataType;
    LinkedList<BookExpr> dataYear;

    ExtendInsurePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_book);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView()
    {
        title.setText("产品询价");
        progressDialog = LoadingProgressDialog.createDialog(this);
        // The user cannot dismiss the dialog, so it stays up until a presenter callback dismisses
        // it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // Each option pairs a display label with the integer code sent to the presenter.
        dataType = new LinkedList<>();
        dataType.add(new BookExpr("四缸载货", 1));
        dataType.add(new BookExpr("六缸载货", 2));
        dataType.add(new BookExpr("六缸牵引", 3));

        dataYear = new LinkedList<>();
        dataYear.add(new BookExpr("0~24个月", 1));
        dataYear.add(new BookExpr("24~36个月", 2));
        dataYear.add(new BookExpr("36~48个月", 3));
        dataYear.add(new BookExpr("48~60个月", 4));
        dataYear.add(new BookExpr("60~72个月", 5));

        year.attachDataSource(dataYear);
        type.attachDataSource(dataType);
    }

    void initData()
    {
        presenter = new ExtendInsurePresenter();
        presenter.attachView(this);
    }

    @OnClick(R.id.submit)
    void checkPrice()
    {
        progressDialog.setMessage("查询中...");
        progressDialog.show();
        // The selected index maps to a code: choosing the third age range, index 2, sends value 3.
        // The year code goes first, then the type code.
        presenter.getExtendInsurePrice(dataYear.get(year.getSelectedIndex()).value,
                dataType.get(type.getSelectedIndex()).value);
    }

    @Override
    public void checkPrice(ResultExtendInsurePrice param) {
        progressDialog.dismiss();
        // Hands the price result to UIHelper to open the next screen.
        UIHelper.showChoosePrice(this, param);
    }

    @Override
    public void onFailure(String e) {
        progressDialog.dismiss();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData attached the presenter.
        if(presenter != null)
        {
            presenter.detachView();
        }
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Stored login info is cleared before the login screen opens.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    /**
     * Spinner option: value holds the code, and toString returns only the label; Gson names are
     * expr and value.
     */
    class BookExpr implements Serializable
    {
        @SerializedName("expr")
        public String expr;
        @SerializedName("value")
        public int value;

        public BookExpr(String expr, int val)
        {
            this.expr = expr;
            this.value = val;
        }

        @Override
        public String toString() {
            return expr;
        }
    }

}
