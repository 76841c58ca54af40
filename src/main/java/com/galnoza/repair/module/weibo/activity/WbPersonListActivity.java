/*
 * Pages through one user's posts in a pull-to-refresh list, using the presenter's query, whose uid
 * comes from the intent and whose max_id acts as a cursor. initData creates the adapter over datas
 * and attaches the presenter before the first userPublic call. Pull-to-refresh resets the cursor
 * and reloads, and reaching the last item loads the next page unless isLoadAll is set.
 * onGetDataSuccess clears rows when a first page arrives, appends results, and either advances
 * max_id to the last tid or marks the end. The footer text shows the load state.
 */
package com.galnoza.repair.module.weibo.activity;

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
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.result.ResultTweets;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.module.weibo.adapter.WBPersonListViewAdapter;
import com.galnoza.repair.module.weibo.presenter.WbPersonListPresenter;
import com.galnoza.repair.module.weibo.presenter.impl.WbPersonListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人微博动态列表
 */
public class WbPersonListActivity extends SwipeBackActivity implements WbPersonListView {
    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    WbPersonListPresenter presenter;
    private int uid;
    private String titleExpr;
    List<TweetParam> datas;
    private WBPersonListViewAdapter listViewAdapter;
    private boolean isLoadAll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_person_list);
        setSwipeBackEnable(false);
        ButterKnife.bind(this);

        // A missing uid defaults to 0 and is sent in the query as is.
        uid = getIntent().getIntExtra("uid", 0);
        // A missing name extra becomes the text "null" by string concatenation, giving "null的动态".
        titleExpr = getIntent().getStringExtra("name") +"的动态";
        initView();
        initData();
    }

    void initView() {
        title.setText(titleExpr);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // resetQuery must run before userPublic so the request starts from the first page
                // and onGetDataSuccess clears the old rows.
                resetQuery();
                presenter.userPublic();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Once a short page has set isLoadAll, scrolling to the end sends no more requests
                // until a refresh resets it.
                if (!isLoadAll) {
                    presenter.userPublic();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            }
                                        }
        );
        listView.addFooterView();
    }

    void initData() {
        //listViewAdapter
        datas = new ArrayList<>();
        listViewAdapter = new WBPersonListViewAdapter(this, datas);
        listView.setAdapter(listViewAdapter);
        //presenter
        presenter = new WbPersonListPresenter();
        presenter.attachView(this);
        // The uid must be on the query before the first request, which is sent with max_id at its
        // starting value.
        presenter.query.uid = uid;
        presenter.userPublic();
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    void resetQuery() {
        // max_id 0 means first page, which onGetDataSuccess treats as a replacement rather than an
        // append.
        presenter.query.max_id = 0;
        isLoadAll = false;
        listView.setFooterViewTextToLoad();
    }

    @Override
    public void onGetDataSuccess(ResultTweets resultTweets) {
        // The refresh indicator is stopped whatever the result contains.
        listView.onRefreshComplete();
        // A first-page result replaces what is shown: after a refresh with 35 rows listed, those
        // rows are cleared before the new page is added.
        if (presenter.query.max_id == 0 && listViewAdapter.getCount() != 0) {
            listViewAdapter.clear();
        }
        // An empty first page only sets the no-data footer; isLoadAll is not set on this path.
        if (presenter.query.max_id == 0 && resultTweets.data.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else {
            // 20 is the page size: a shorter page means the end is reached. A page of exactly 20
            // advances the cursor even if nothing follows, and the next load then returns an
            // empty page.
            if (resultTweets.data.size() < 20) {
                // A short page with rows is appended before the end is marked; e.g. 7 rows are
                // added and isLoadAll becomes true.
                if (resultTweets.data.size() > 0) {
                    listViewAdapter.addAll(resultTweets.data);
                }
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            }
            //这里是判断数据是否已经全部加载完毕，则根据pagesize和记录数相比
            else {
                listViewAdapter.addAll(resultTweets.data);
                // The next request continues after the last row shown: a full page ending at tid
                // 5012 sets max_id to 5012.
                presenter.query.max_id = resultTweets.data.get(resultTweets.data.size() - 1).tid;
            }
        }
    }

    @Override
    public void onFailure(String e) {
        // On failure the cursor and isLoadAll are left unchanged, so the next scroll or refresh
        // asks for the same page again.
        listView.onRefreshComplete();
        ToastUtils.show(this, "操作异常", Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Stored login info is cleared before the login screen opens.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached only if initData created it.
        if(presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

}
