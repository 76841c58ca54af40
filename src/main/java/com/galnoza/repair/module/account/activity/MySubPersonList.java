/*
 * Lists the user's customers in a pull-to-refresh list with a footer, showing each one's name,
 * face image, customer level and a verification icon. In onCreate, views are bound and initView
 * builds the loading dialog, adapter and refresh listener. initData then attaches the presenter,
 * resets paging and requests the list, and a pull to refresh repeats that request. getPersonList
 * replaces all rows and sets the footer text. The failure and not-logged-in callbacks end the
 * loading state and show a message.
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
import com.galnoza.repair.entity.param.MySubPersonParam;
import com.galnoza.repair.entity.result.ResultSubPersonList;
import com.galnoza.repair.module.account.presenter.MySubPersonPresenter;
import com.galnoza.repair.module.account.presenter.iview.MySubPersonView;
import com.galnoza.repair.module.ui.UIHelper;

public class MySubPersonList extends SwipeBackActivity implements MySubPersonView{
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    MySubPersonPresenter presenter;
    QuickAdapter<MySubPersonParam> adapter;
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
        setContentView(R.layout.activity_account_sub_person);
        ButterKnife.bind(this);
        initView();
        initData();
    }
    void initView(){
        title.setText("我的客户");

        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("获取中...");
        progressDialog.show();

        adapter = new QuickAdapter<MySubPersonParam>(this,R.layout.item_sub_person) {
            @Override
            protected void convert(BaseAdapterHelper helper, MySubPersonParam item) {
                // promoteLvl must be non-null, since equals is called on it. "level2" gives the
                // second-level customer label, and every other value, such as "level1", gives the
                // first-level label.
                helper.setText(R.id.name,item.name)
                        .setText(R.id.lv,item.promoteLvl.equals("level2") ? "二级客户":"一级客户")
                        .setImageUrlFace(R.id.face,item.face);
                // Only isIdentifyCar equal to 1 puts the icon right of the name. Both branches set
                // the drawable state, so the icon depends only on the current item.
                if (item.isIdentifyCar == 1) {
                    helper.setDrawableRight(R.id.name,R.mipmap.wo_icon_rz);
                } else {
                    helper.clearTextDrawable(R.id.name);
                }
            }
        };

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.getSubPerson();
            }
        });
        listView.setAdapter(adapter);
        // The footer is added once here; getPersonList later sets its no-data or no-more-data
        // text.
        listView.addFooterView();
    }
    void initData(){
        presenter = new MySubPersonPresenter();
        presenter.attachView(this);
        resetQuery();
        presenter.getSubPerson();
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
    public void getPersonList(ResultSubPersonList resultSubPersonList) {
        progressDialog.dismiss();
        listView.onRefreshComplete();
        // Clearing first means each response replaces the list instead of adding to it.
        adapter.clear();
        adapter.addAll(resultSubPersonList.list);
        // A null or empty list sets the no-data footer; otherwise the list shown is treated as
        // complete and the footer says no more data.
        if (resultSubPersonList.list == null || resultSubPersonList.list.size() == 0) {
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
