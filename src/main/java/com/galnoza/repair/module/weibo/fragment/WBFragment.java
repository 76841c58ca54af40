/*
 * Shows the public tweet feed: a pull-to-refresh list, a banner for unread notifications and a
 * floating button to post. onCreateView inflates and binds the views. onActivityCreated wires the
 * listeners, then builds the adapter and a WbPresenter, whose callbacks fill the list and the
 * banner. Paging state is split between presenter.query.max_id and isLoadAll: a max_id of 0 makes
 * the next result replace the list, and isLoadAll stops further page requests once a short page
 * arrives. onDestroy detaches the fragment from the presenter.
 */
package com.galnoza.repair.module.weibo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.utils.YouMeng;
import com.galnoza.repair.common.view.floatbutton.FloatingActionButton;
import com.galnoza.repair.common.view.floatbutton.ShowHideOnScroll;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.TweenNewsParam;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultTweetNews;
import com.galnoza.repair.entity.result.ResultTweets;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.module.weibo.activity.WbDetailActivity;
import com.galnoza.repair.module.weibo.adapter.OnDoubleClickListener;
import com.galnoza.repair.module.weibo.adapter.WBListViewAdapter;
import com.galnoza.repair.module.weibo.presenter.WbPresenter;
import com.galnoza.repair.module.weibo.presenter.impl.WbView;

import java.util.ArrayList;
import java.util.List;

public class WBFragment extends Fragment implements WbView {
    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.listView)
    PullToRefreshListView listView;

    @Bind(R.id.btnBack)
    TextView btnBack;

    @Bind(R.id.fab)
    FloatingActionButton fab;

    @Bind(R.id.newLayout)
    RelativeLayout newsLayout;

    @Bind(R.id.news)
    TextView news;

    /**
     * Set in onActivityCreated, so the handlers and callbacks that use it work only after that
     * point.
     */
    Activity context;

    private WBListViewAdapter listViewAdapter;
    /**
     * Turns true when a page of fewer than 20 tweets arrives, and stays true until resetQuery
     * clears it.
     */
    private boolean isLoadAll;

    WbPresenter presenter;

    List<TweetParam> datas;
    /**
     * Holds the latest notification summary from getTweenNews; the banner's click handler opens
     * its tid.
     */
    TweenNewsParam newsParam;

    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.acitivity_weibo, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

        // initView only registers listeners, and initData then creates the presenter and starts
        // the first load. The listeners read presenter, which works because they fire only after
        // both calls have returned.
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code equal to EntityConstants.WEIBODATA carries a tweet under the "data"
        // extra. That tweet goes straight to the adapter without a refetch.
        if (resultCode==EntityConstants.WEIBODATA){
            TweetParam tweetParam = (TweetParam)data.getSerializableExtra("data");
            listViewAdapter.addNewData(tweetParam);
        }
    }

    void initView() {
        title.setText("卡友圈");
        btnBack.setVisibility(View.GONE);
        // A double tap on the header title sets the inner ListView to stack from the bottom and
        // then back again.
        title.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                ListView mlist = listView.getRefreshableView();
                if (!mlist.isStackFromBottom()) {
                    mlist.setStackFromBottom(true);
                }
                mlist.setStackFromBottom(false);

            }
        }));

        newsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the server to clear the unread notice, and clearNews hides the banner once
                // that call answers. The detail screen gets a TweetParam that holds only the tid.
                presenter.clearNews();
                Intent i = new Intent(context, WbDetailActivity.class);
                TweetParam item = new TweetParam();
                item.tid = newsParam.tid;
                i.putExtra("tweet", item);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-to-refresh resets paging before it reloads tweets and the notice, so
                // onGetDataSuccess sees max_id 0 and replaces the old rows.
                resetQuery();
                presenter.publicTweets();
                presenter.getNews();
            }
        });

        listView.setOnTouchListener(new ShowHideOnScroll(fab));
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Runs each time the last row comes into view. After the last page nothing more is
                // requested until a refresh resets isLoadAll.
                if (!isLoadAll) {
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

    /**
     * A max_id of 0 marks the next page as the first one, and the footer goes back to its loading
     * text.
     */
    void resetQuery() {
        presenter.query.max_id = 0;
        isLoadAll = false;
        listView.setFooterViewTextToLoad();
    }

    @OnClick(R.id.fab)
    void release() {
        UIHelper.releaseWB(context);
    }


    @Override
    public void onResume() {
        super.onResume();
        //友盟计数
        YouMeng.EVENT(context, YouMeng.CIRCLE_ACCESS);
    }

    private void initData() {
        datas = new ArrayList<>();
        listViewAdapter = new WBListViewAdapter(context, datas);
        listView.setAdapter(listViewAdapter);
        presenter = new WbPresenter();
        presenter.attachView(this);

        resetQuery();
        presenter.publicTweets();
        presenter.getNews();
    }

    @Override
    public void notLogin() {
        ToastUtils.show(context, "您还没有登录", Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        context.finish();
        UIHelper.showLogin(context);
    }

    @Override
    public void onGetDataSuccess(ResultTweets resultTweets) {
        listView.onRefreshComplete();
        // Clearing only when max_id is 0 makes a refresh replace the rows, while later pages
        // append to them. Example: with max_id 0 and 20 tweets, the rows are cleared, all 20 are
        // added and max_id becomes the last tweet's tid. A following page of 7 is appended, the
        // footer shows no more data and isLoadAll turns true.
        if (presenter.query.max_id == 0 && listViewAdapter.getCount() != 0) {
            listViewAdapter.clear();
        }
        if (presenter.query.max_id == 0 && resultTweets.data.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else {
            if (resultTweets.data.size() < 20) { // 当数据size小于20时，认为没有更多数据
                if (resultTweets.data.size() > 0) {
                    listViewAdapter.addAll(resultTweets.data);

                }
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                listViewAdapter.addAll(resultTweets.data);
                // The last tweet's tid becomes the cursor the presenter sends for the next page.
                presenter.query.max_id = resultTweets.data.get(resultTweets.data.size() - 1).tid;
            }
        }
    }

    @Override
    public void getTweenNews(ResultTweetNews resultTweetNews) {
        // A type of 2 shows a likes notice; any other type shows the unread count. The banner and
        // the main screen's badge appear only for status 0, and any other status hides the banner
        // and sets the badge to 0.
        if (resultTweetNews.data.type == 2) {
            news.setText("新的点赞");
        } else {
            news.setText(resultTweetNews.data.totalCount + "条未读消息");
        }
        if (resultTweetNews.data.status == 0) {
            newsLayout.setVisibility(View.VISIBLE);
            MainActivity.setNewsNumber(resultTweetNews.data.totalCount);
        } else {
            newsLayout.setVisibility(View.GONE);
            MainActivity.setNewsNumber(0);
        }
        newsParam = resultTweetNews.data;
    }

    @Override
    public void clearNews(ResultCommString resultCommString) {
        newsLayout.setVisibility(View.GONE);
        MainActivity.setNewsNumber(0);
    }

    @Override
    public void onFailure(String e) {
        listView.onRefreshComplete();
        ToastUtils.show(context, "操作异常", Toast.LENGTH_SHORT);

    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(context, "您还未登录", Toast.LENGTH_SHORT);
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(context);
    }


    @Override
    public void onDestroy() {
        // presenter is still null if the fragment is destroyed before onActivityCreated has run.
        // Detaching stops presenter callbacks from reaching this fragment, because they check for
        // an attached view.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

}
