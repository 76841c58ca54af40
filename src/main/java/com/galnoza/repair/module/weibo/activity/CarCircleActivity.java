/*
 * Shows a pull-to-refresh feed of tweets loaded page by page through WbPresenter, which reports
 * back through the WbView callbacks. onCreate binds views, registers list listeners, then creates
 * the adapter and presenter and requests the first page. Paging state is split between
 * presenter.query.max_id, where 0 means the next response is a first page, and isLoadAll, which
 * stops end-of-list loading. resetQuery rewinds both before a refresh, and onGetDataSuccess
 * clears, appends or advances the cursor depending on page size. Posts written from the floating
 * button come back through onActivityResult and are added without reloading.
 */
package com.galnoza.repair.module.weibo.activity;

import android.content.Intent;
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
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.floatbutton.FloatingActionButton;
import com.galnoza.repair.common.view.floatbutton.ShowHideOnScroll;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultTweetNews;
import com.galnoza.repair.entity.result.ResultTweets;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.module.weibo.adapter.WBListViewAdapter;
import com.galnoza.repair.module.weibo.presenter.WbPresenter;
import com.galnoza.repair.module.weibo.presenter.impl.WbView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡友圈
 */

public class CarCircleActivity extends SwipeBackActivity implements WbView{
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    List<TweetParam> datas;
    private WBListViewAdapter listViewAdapter;
    WbPresenter presenter;
    @Bind(R.id.btnBack)TextView btnBack;
    @Bind(R.id.fab)
    FloatingActionButton fab;

    /**
     * Set once a page shorter than 20 arrives; it stays true until resetQuery, so reaching the
     * last row fetches nothing more.
     */
    private boolean isLoadAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_weibo);
        // Binding must follow setContentView because the views are looked up in that layout, and
        // both init methods use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code carries a TweetParam under the "data" extra, and it goes straight
        // into the adapter.
        if(resultCode == EntityConstants.WEIBODATA){
            TweetParam tweetParam = (TweetParam) data.getSerializableExtra("data");
            listViewAdapter.addNewData(tweetParam);
        }
    }

    void initView(){
        title.setText("卡友圈");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rewinding max_id to 0 makes the next success handler clear the old rows instead
                // of appending.
                resetQuery();
                presenter.publicTweets();
            }
        });

        // The touch listener hides and shows the floating button as the list is scrolled.
        listView.setOnTouchListener(new ShowHideOnScroll(fab));
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if(!isLoadAll){
                    presenter.publicTweets();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listView.addFooterView();
    }

    void resetQuery(){
        // max_id is the paging cursor sent with the query, and 0 asks for the newest page.
        presenter.query.max_id = 0;
        isLoadAll = false;
        listView.setFooterViewTextToLoad();
    }
    @OnClick(R.id.btnBack) void goBack(){
        finish();
    }
    @OnClick(R.id.fab) void release(){
        UIHelper.releaseWB(CarCircleActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        datas = new ArrayList<>();
        listViewAdapter = new WBListViewAdapter(CarCircleActivity.this,datas);
        listView.setAdapter(listViewAdapter);
        presenter = new WbPresenter();
        presenter.attachView(this);
        resetQuery();
        presenter.publicTweets();
    }

    @Override
    public void notLogin() {
        // Unlike onNotLogin, this callback also closes the feed before it opens the login screen.
        ToastUtils.show(CarCircleActivity.this,"您还没有登录",Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        finish();
        UIHelper.showLogin(CarCircleActivity.this);
    }

    @Override
    public void onGetDataSuccess(ResultTweets resultTweets) {
        listView.onRefreshComplete();
        // A max_id of 0 marks this response as a first page, so rows from before a refresh are
        // dropped.
        if(presenter.query.max_id ==0 && listViewAdapter.getCount() != 0){
            listViewAdapter.clear();
        }

        // Example: an empty first page shows the no-data footer and leaves isLoadAll false; 12
        // items are added and end paging; 20 items are added and paging continues.
        if(presenter.query.max_id ==0 && resultTweets.data.isEmpty()){
            listView.setFooterViewTextNoData();
        }else if(resultTweets.data.size() < 20){
            if(resultTweets.data.size() > 0)
                listViewAdapter.addAll(resultTweets.data);

            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        }else{
            listViewAdapter.addAll(resultTweets.data);
            // The tid of the last item, the 20th, becomes the cursor, so the next request
            // continues after it.
            presenter.query.max_id = resultTweets.data.get(resultTweets.data.size()-1).tid;
        }
    }

    @Override
    public void getTweenNews(ResultTweetNews resultTweetNews) {

    }

    @Override
    public void clearNews(ResultCommString resultCommString) {

    }

    @Override
    public void onFailure(String error) {
        // Stopping the refresh spinner here keeps it from spinning after an error; the cursor is
        // unchanged, so the next load requests the same page.
        listView.onRefreshComplete();
        ToastUtils.show(CarCircleActivity.this,"操作异常",Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(CarCircleActivity.this,"您还未登录",Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(CarCircleActivity.this);
    }

    @Override
    public void onDestroy() {
        // presenter is only assigned in initData, so the null check covers destruction before that
        // runs.
        if(presenter != null)
            presenter.detachView();
        super.onDestroy();
    }
}
