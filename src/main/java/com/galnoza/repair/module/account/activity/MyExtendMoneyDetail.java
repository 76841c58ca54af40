/*
 * Lists balance entries by date and amount in a pull-to-refresh list, paging through results
 * delivered by a presenter. onCreate builds the views and adapter, then attaches the presenter and
 * requests the first page. The presenter answers through onGetDetail, onFailure or onNotLogin.
 * Each answer dismisses the loading dialog and ends the refresh animation, and onGetDetail
 * advances page, sets isLoadAll and updates the footer. A pull to refresh resets paging and asks
 * again.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.StringFormat;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.MoneyDetailParam;
import com.galnoza.repair.entity.result.ResultMoneyDetail;
import com.galnoza.repair.module.account.presenter.MyExtendMoneyPresenter;
import com.galnoza.repair.module.account.presenter.iview.MyExtendMoneyView;
import com.galnoza.repair.module.ui.UIHelper;

/**
 * 余额明细界面
 */
public class MyExtendMoneyDetail extends SwipeBackActivity implements MyExtendMoneyView {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    QuickAdapter<MoneyDetailParam> adapter;
    /**
     * Becomes true once the last page (or a single page) has been added to the list.
     */
    private boolean isLoadAll;
    LoadingProgressDialog progressDialog;

    MyExtendMoneyPresenter presenter;

    /**
     * Set from the first response that arrives while it is still 0, and not cleared by resetQuery.
     */
    private int totalPno = 0 ;// 总页数
    /**
     * The page number that the next response is treated as; it starts at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_money_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView() {
        title.setText("余额明细");
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("获取中...");
        // Shown before the first request; every presenter callback dismisses it.
        progressDialog.show();
        adapter = new QuickAdapter<MoneyDetailParam>(this,R.layout.item_money_detail) {
            @Override
            protected void convert(BaseAdapterHelper helper, MoneyDetailParam item) {
                helper.setText(R.id.date, StringFormat.DateFormat_yyyyMMdd(item.time))
                        .setText(R.id.price, String.valueOf(item.price));
            }
        };
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging is reset first so the response is treated as page 1, which clears the old
                // rows.
                resetQuery();
                presenter.getDetail();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if(!isLoadAll){

                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        listView.addFooterView();
        listView.setAdapter(adapter);
    }

    /**
     * Runs after initView because the callbacks use progressDialog, adapter and listView.
     */
    void initData() {
        presenter = new MyExtendMoneyPresenter();
        presenter.attachView(this);
        resetQuery();
        presenter.getDetail();
    }

    void resetQuery(){
        isLoadAll = false;
        page = 1;
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        finish();
    }

    @Override
    public void onGetDetail(ResultMoneyDetail resultMoneyDetail) {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        // totalPno is taken only from the first response that arrives while it is still 0, so
        // later responses never change it.
        if (totalPno == 0) {
            totalPno = resultMoneyDetail.data.totalPage;
        }
        // 判断是第一页,且数据源的个数不为0
        if (page == 1 && adapter.getCount() != 0) {
            adapter.clear();
        }
        // 判断是第一页,且没有数据
        if (page == 1 && resultMoneyDetail.data.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else if (page > 1 && page == totalPno) {
            // 判断如果是最后一页
            if (resultMoneyDetail.data.list.size() > 0)
                adapter.addAll(resultMoneyDetail.data.list);
            listView.setFooterViewTextNoMoreData();

            isLoadAll = true;
        } else {
            adapter.addAll(resultMoneyDetail.data.list);
            // 判断当前是第一页,且只有一页数据
            if (page == 1 && page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                page++;
            }
        }
    }

    /**
     * Shows the message the presenter passes in and leaves the list and paging state unchanged.
     */
    @Override
    public void onFailure(String e) {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        ToastUtils.show(this,"您还未登录",Toast.LENGTH_SHORT);
        // The stored login info is cleared before the login screen opens.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }
}
