/*
 * Shows the user's policy list. initView sets the header text and attaches a QuickAdapter that
 * renders each OrderParam row, and initData attaches an OrderPresenter and requests the list. A
 * successful result replaces the adapter's rows and then sizes the list view to fit them all. A
 * failure toasts the message, and a not-logged-in result clears login info and opens the login
 * screen. initView runs before initData, so the adapter exists when the list arrives.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.FuncUtils;
import com.galnoza.repair.common.utils.StringFormat;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.OrderParam;
import com.galnoza.repair.entity.result.ResultOrderList;
import com.galnoza.repair.module.account.presenter.OrderPresenter;
import com.galnoza.repair.module.account.presenter.iview.OrderView;
import com.galnoza.repair.module.ui.UIHelper;

public class OrderActivity extends SwipeBackActivity implements OrderView {

    OrderPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_order);

        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Bind(R.id.btnBack)
    TextView btnBack;

    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    @Bind(R.id.listView)
    ListView listView;

    QuickAdapter<OrderParam> adapter;

    void initView() {
        btnBack.setText("返回");
        textHeadTitle.setText("我的保单");

        // Each row shows the policyholder nickname, the amount formatted by
        // FuncUtils.formatMoney2, the submit time as a date, and the status label from
        // getOrderStatus.
        adapter = new QuickAdapter<OrderParam>(this, R.layout.activity_insurance_order_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, OrderParam item) {
                helper.setText(R.id.name, "投保人: " + item.nickname)
                        .setText(R.id.price, "金额: " + FuncUtils.formatMoney2("" + item.amount))
                        .setText(R.id.time, StringFormat.DateFormat_yyyyMMdd(item.submitTime))
                        .setText(R.id.status, getOrderStatus(item.status));
            }
        };

        listView.setAdapter(adapter);
    }

    void initData() {
        presenter = new OrderPresenter();
        presenter.attachView(this);
        presenter.getList();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    public void onGetOrderListSuccess(ResultOrderList resultOrderList) {
        // Clearing first makes each result replace the rows rather than add to them, and the
        // height is measured only after the new rows are in the adapter.
        adapter.clear();
        adapter.addAll(resultOrderList.data);
        setListViewHeight();
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    /**
     * Maps status codes 0 to 3 to their labels; any other value yields an empty string.
     */
    String getOrderStatus(int status) {
        String exp = "";
        switch (status) {
            case 0: exp = "受理中"; break;
            case 1: exp = "保障中（未返利）"; break;
            case 2: exp = "保障中（已返利）"; break;
            case 3: exp = "已过期"; break;
        }
        return exp;
    }

    // Sizes the list to the summed height of its items and dividers.
    void setListViewHeight() {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row view is built fresh with no convert view and measured unconstrained, since
            // measure(0, 0) passes UNSPECIFIED specs.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one: three rows of 40 px with a 2 px
        // divider give 120 + 2 × 2 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
    }
}
