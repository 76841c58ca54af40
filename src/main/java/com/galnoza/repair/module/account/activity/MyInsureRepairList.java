/*
 * Shows the repair records of one extended-insurance order in a pull-to-refresh list. onCreate
 * reads the order from the intent and binds views. initView then builds the dialog, adapter and
 * listeners, and initData creates the presenter and makes the first fetch. Every later fetch is a
 * pull to refresh with the same order id. onGetDataSuccess, onFailure and onNotLogin each dismiss
 * the loading dialog and end the refresh. Tapping a row opens that record's detail screen.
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
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;
import com.galnoza.repair.entity.param.ExtendInsureRepairParam;
import com.galnoza.repair.entity.result.ResultExtendInsureRepair;
import com.galnoza.repair.module.account.presenter.ExtendInsureRepairPresenter;
import com.galnoza.repair.module.account.presenter.iview.ExtendInsureRepairView;
import com.galnoza.repair.module.ui.UIHelper;

public class MyInsureRepairList extends SwipeBackActivity implements ExtendInsureRepairView {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    ExtendInsureOrderParam param;
    ExtendInsureRepairParam preParam;
    ExtendInsureRepairPresenter presenter;
    QuickAdapter<ExtendInsureRepairParam> adapter;
    LoadingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_insure_repair);

        // The launching intent must carry an ExtendInsureOrderParam under "data"; its id is used
        // by every fetch.
        param = (ExtendInsureOrderParam) getIntent().getSerializableExtra("data");

        ButterKnife.bind(this);

        // initView must run first: the callbacks the fetch leads to use progressDialog and
        // adapter, which initView creates.
        initView();
        initData();
    }

    void initView(){
        title.setText("维修记录");

        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("获取中...");
        // The user cannot dismiss the dialog; it stays until a callback dismisses it. It is shown
        // only here, so refreshes run without it.
        progressDialog.show();

        adapter = new QuickAdapter<ExtendInsureRepairParam>(this,R.layout.item_insure_repair) {
            @Override
            protected void convert(BaseAdapterHelper helper, ExtendInsureRepairParam item) {
                helper.setText(R.id.carNum, "车牌号："+item.carNo)
                      .setText(R.id.shopName, "服务站名："+item.rpMaintenanceName)
                      .setText(R.id.price, String.valueOf(item.rpFee))
                      .setText(R.id.status,getStatusExpr(item.rpStatus));
            }
        };
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.getOrderRepairList(param.id);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before the lookup, so row position 1
                // maps to adapter item 0.
                preParam = adapter.getItem(position - 1);
                if (preParam != null) {
                    UIHelper.showExtendRepairDetail(MyInsureRepairList.this, preParam);
                }
            }
        });
    }
    void initData(){
        presenter = new ExtendInsureRepairPresenter();
        presenter.attachView(this);
        presenter.getOrderRepairList(param.id);
    }

    @OnClick(R.id.btnBack)
    void goBack(){
        this.finish();
    }


    @Override
    public void onGetDataSuccess(ResultExtendInsureRepair resultExtendInsureRepair) {
        progressDialog.dismiss();
        // Clearing before addAll makes each response replace the rows, so a refresh never
        // duplicates records.
        adapter.clear();
        listView.onRefreshComplete();
        adapter.addAll(resultExtendInsureRepair.data);
    }

    @Override
    public void onFailure(String e) {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        ToastUtils.show(this,e,Toast.LENGTH_SHORT);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * Maps status to a label: 1 under repair, 2 completed, 3 pending review, 4 awaiting payment;
     * any other value, such as 0 or 5, falls back to under repair.
     */
    private String getStatusExpr(int status){
        return status == 1 ? "维修中" : ( status == 2 ? "已完成" : (status == 3 ? "待审核" : (status == 4 ? "待打款" : "维修中")));
    }
}
