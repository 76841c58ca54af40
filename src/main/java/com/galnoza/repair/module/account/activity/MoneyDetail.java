/*
 * Paged wallet transaction list backed by a MoneyPresenter, which delivers pages through the
 * MoneyView callbacks. initView builds the dialog, the adapter and the list listeners, and then
 * initData attaches the presenter and requests the first page. onGetDetail merges each result into
 * the adapter and tracks the paging state. The fields page, totalPno and isLoadAll are shared by
 * the refresh listener, resetQuery and onGetDetail.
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
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.MoneyDetailParam;
import com.galnoza.repair.entity.result.ResultMoneyDetail;
import com.galnoza.repair.module.account.presenter.MoneyPresenter;
import com.galnoza.repair.module.account.presenter.iview.MoneyView;
import com.galnoza.repair.module.ui.UIHelper;

public class MoneyDetail extends SwipeBackActivity implements MoneyView {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    QuickAdapter<MoneyDetailParam> adapter;
    LoadingProgressDialog progressDialog;
    MoneyPresenter presenter;
    /**
     * The paging state is held here. page is the page the next result counts as, totalPno is the
     * page count taken from the first response, and isLoadAll is set once the final page has been
     * shown.
     */
    private boolean isLoadAll;
    private int totalPno = 0;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView() {
        title.setText("钱包明细");
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("获取中...");
        // The dialog is shown before the first request is made. Each callback dismisses it,
        // whether it succeeds, fails or reports not-logged-in.
        progressDialog.show();

        adapter = new QuickAdapter<MoneyDetailParam>(this, R.layout.item_money_detail) {
            @Override
            protected void convert(BaseAdapterHelper helper, MoneyDetailParam item) {
                helper.setText(R.id.date, StringFormat.DateFormat_yyyyMMdd(item.time))
                        .setText(R.id.price, String.valueOf(item.price));
                // The change type picks the description text. Types 1 and 2 share the same text, 3
                // and 5 each have their own, and any other value, such as 4, shows the fallback.
                if (item.changeType == 1) {
                    helper.setText(R.id.desc, "保单佣金收入");
                } else if (item.changeType == 2) {
                    helper.setText(R.id.desc, "保单佣金收入");
                } else if (item.changeType == 3) {
                    helper.setText(R.id.desc, "余额提现");
                } else if (item.changeType == 5) {
                    helper.setText(R.id.desc, "推广佣金");
                } else {
                    helper.setText(R.id.desc, "其他");
                }
            }
        };
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新
                resetQuery();
                // A pull-to-refresh sets page back to 1 before fetching, so onGetDetail clears the
                // adapter and rebuilds the list from the first page.
                presenter.getDetail();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (isLoadAll) {
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

            }
        });
        // The footer is added before the adapter is set, so the footer text methods called in
        // onGetDetail have a view to update.
        listView.addFooterView();
        listView.setAdapter(adapter);
    }

    void initData() {
        presenter = new MoneyPresenter();
        presenter.attachView(this);
        presenter.getDetail();
    }

    /**
     * totalPno is not reset here, so after a refresh it keeps the page count from the first
     * response.
     */
    void resetQuery() {
        isLoadAll = false;
        page = 1;
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    public void onGetDetail(ResultMoneyDetail resultMoneyDetail) {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        // totalPno is only set while it is still 0. As a result, only the first response that
        // arrives decides the page count.
        if (totalPno == 0) {
            totalPno = resultMoneyDetail.data.totalPage;
        }
        // On page 1, old rows are cleared so that a refresh does not append to the previous list.
        if (page == 1 && adapter.getCount() != 0) {
            adapter.clear();
        }

        // Worked example with totalPage 3: page 1 adds its rows and page becomes 2, then page 2
        // adds its rows and page becomes 3. Page 3 matches totalPno, so its rows are added, the
        // footer shows no more data, and isLoadAll is set. With totalPage 1, the else branch adds
        // the rows and hits the page 1 == totalPno case. An empty first page shows the no-data
        // footer and leaves page at 1.
        if (page == 1 && resultMoneyDetail.data.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else if (page > 1 && page == totalPno) {
            if (resultMoneyDetail.data.list.size() > 0) {
                adapter.addAll(resultMoneyDetail.data.list);
            }
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            adapter.addAll(resultMoneyDetail.data.list);
            if (page == 1 && page == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                page++;
            }
        }
    }

    @Override
    public void onDoWithDrwals(ResultComm resultComm) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onFailure(String e) {
        progressDialog.dismiss();
        // The refresh indicator is stopped on failure as well, so the list does not stay in its
        // refreshing state.
        listView.onRefreshComplete();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        // After stored login info is cleared, the user is sent to the login screen. This screen
        // itself is not finished here.
        UIHelper.showLogin(this);
    }
}
