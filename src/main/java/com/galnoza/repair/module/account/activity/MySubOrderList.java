/*
 * Lists deal records, each with customer name, service station and commission, in a
 * pull-to-refresh list with a footer. In onCreate, views are bound and initView builds the loading
 * dialog, adapter and refresh listener. initData then attaches the presenter, resets the paging
 * fields and makes the first request. A pull to refresh repeats the same argument-free request.
 * getOrderList replaces the rows and sets the footer text, while onFailure and onNotLogin stop the
 * loading indicators and report.
 */
package com.galnoza.repair.module.account.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.MySubOrderParam;
import com.galnoza.repair.entity.result.ResultSubOrderList;
import com.galnoza.repair.module.account.presenter.MySubOrderPresenter;
import com.galnoza.repair.module.account.presenter.iview.MySubOrderView;
import com.galnoza.repair.module.ui.UIHelper;

public class MySubOrderList extends SwipeBackActivity implements MySubOrderView{
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    MySubOrderPresenter presenter;
    QuickAdapter<MySubOrderParam> adapter;
    LoadingProgressDialog progressDialog;

    /**
     * resetQuery returns page to 1 and isLoadAll to false before the first request.
     */
    private int totalPno = 0;
    private int page = 1;
    private boolean isLoadAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_sub_order);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView(){
        title.setText("成交记录");

        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("获取中...");
        progressDialog.show();

        adapter = new QuickAdapter<MySubOrderParam>(this,R.layout.item_sub_order) {
            @Override
            protected void convert(BaseAdapterHelper helper, MySubOrderParam item) {
                helper.setText(R.id.name,"客户姓名："+item.name)
                      .setText(R.id.shopName,"服务站名："+item.place)
                      .setText(R.id.price,String.valueOf(item.commison));
            }
        };

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.getSubOrder();
            }
        });
        listView.setAdapter(adapter);
        // The footer is added once here; getOrderList later sets its no-data or no-more-data text.
        listView.addFooterView();
    }
    void initData(){
        presenter = new MySubOrderPresenter();
        presenter.attachView(this);
        // Paging fields are reset before the first request, so it starts from page 1.
        resetQuery();
        presenter.getSubOrder();
    }

    void resetQuery() {
        isLoadAll = false;
        page = 1;
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        this.finish();
    }

    @Override
    public void getOrderList(ResultSubOrderList resultSubOrderList) {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        // Clearing before addAll makes each response replace the whole list rather than append to
        // it.
        adapter.clear();
        adapter.addAll(resultSubOrderList.list);
        // A null or empty list sets the no-data footer. Any other list is shown as complete, so
        // the footer reports that nothing more follows.
        if (resultSubOrderList.list == null || resultSubOrderList.list.size() == 0) {
            listView.setFooterViewTextNoData();
        } else {
            listView.setFooterViewTextNoMoreData();
        }
    }
    @Override
    public void onFailure(String e) {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        ToastUtils.show(this,e,Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.detachView();
        }
    }
    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        ToastUtils.show(this,"您还未登录",Toast.LENGTH_SHORT);
        // Stored login info is cleared before the login screen opens; this activity is not
        // finished here.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }
}
