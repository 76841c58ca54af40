/*
 * Shows a paged list of articles for one category, whose id and page title arrive in the launch
 * intent's "data" bundle. onCreate binds views, wires listeners, then creates an ArticlePresenter
 * and requests page 1. The presenter's params.currentPage is the shared paging cursor: ResetTag
 * rewinds it and onGetListSuccess advances it after each page is added. Pull-to-refresh restarts
 * at page 1, reaching the last row fetches the next page until isLoadAll is set, and tapping a row
 * opens that article as a web page.
 */
package com.galnoza.repair.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.StringFormat;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.param.ArticleParam;
import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.module.main.presenter.ArticlePresenter;
import com.galnoza.repair.module.main.presenter.iview.ArticleView;
import com.galnoza.repair.module.ui.UIHelper;

public class ArticleActivity extends SwipeBackActivity implements ArticleView {

    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;

    QuickAdapter<ArticleParam> adapter;
    ArticlePresenter presenter;


    private String title;                 //页面标题
    /**
     * Category sent with every request; read once from the intent in onCreate.
     */
    private int defaultCategoryId;

    /**
     * Set once the final page has been added; it blocks further last-row fetches until ResetTag
     * clears it.
     */
    private boolean isLoadAll;

    /**
     * Total page count taken from the first successful response; it is only assigned while still
     * 0, and ResetTag does not reset it.
     */
    private int totalPno = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);
        // getBundleExtra("data") must be present or this throws; a missing categoryId reads as 0.
        this.defaultCategoryId = getIntent().getBundleExtra("data").getInt("categoryId");
        this.title = getIntent().getBundleExtra("data").getString("title");

        // initView must run before initData, because the response handler fills the adapter that
        // initView creates.
        initView();
        initEvent();
        initData();
    }

    void initView() {
        textHeadTitle.setText(title);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each row shows the title and the add time formatted by StringFormat, using an empty
        // string when either is blank; the cover image is loaded only for a non-blank URL.
        adapter = new QuickAdapter<ArticleParam>(this, R.layout.activity_article_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ArticleParam item) {
                helper.setText(R.id.title
                        , item.title.trim().length() > 0 ? item.title : "")
                        .setText(R.id.updateTime
                                , item.addTime.trim().length() > 0 ? StringFormat.DateFormat_yyyyMMdd(item.addTime) : "");
                if (item.coverImg != null && item.coverImg.trim().length() > 0) {
                    helper.setImageUrl(R.id.logo, item.coverImg);
                }
            }
        };
        // The footer carries the loading, no-data, no-more-data and error texts set by the other
        // methods.
        listView.addFooterView();
        listView.setAdapter(adapter);
    }

    void initEvent() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts at page 1 and clears the load-all flag and footer before fetching.
                ResetTag();
                presenter.getArticle();

            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // currentPage was already advanced by onGetListSuccess, so this requests the page
                // after the last one shown.
                if (!isLoadAll) {
                    presenter.getArticle();
                }

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position - 1: the pull-to-refresh header occupies the first row
                ArticleParam mParam = adapter.getItem(position - 1);

                if (mParam != null) {
                    // The article id is appended as the articleId query value, and the article's
                    // title is used for the web page.
                    UIHelper.showWeb(ArticleActivity.this, mParam.title, "http://www.articles.example/kache-http/cms/articleInfo?articleId=" + mParam.id, true);
                }
            }
        });
    }

    void initData() {
        presenter = new ArticlePresenter();
        presenter.attachView(this);
        // The category must be set before the first getArticle call.
        presenter.params.categoryId = defaultCategoryId;
        ResetTag();
        presenter.getArticle();
    }

    /**
     * The adapter is not cleared here; onGetListSuccess clears it when page 1 arrives, so old rows
     * stay visible until then.
     */
    void ResetTag() {
        presenter.params.currentPage = 1;
        isLoadAll = false;
        listView.setFooterViewTextToLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onNotLogin() {

    }

    @Override
    public void onFailure(String e) {
        // currentPage is left unchanged, so the next last-row fetch retries the same page.
        listView.onRefreshComplete();
        listView.setFooterViewTextError();
    }

    @Override
    public void onGetListSuccess(ResultArticle resultArticle) {
        listView.onRefreshComplete();
        if (totalPno == 0) {
            totalPno = resultArticle.data.totalPage;
        }
        // A page-1 response replaces the list instead of appending to it.
        if (presenter.params.currentPage == 1 && adapter.getCount() != 0) {
            adapter.clear();
        }

        if (presenter.params.currentPage == 1 && resultArticle.data.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else {
            // Example with totalPno 3: page 1 adds rows and moves currentPage to 2, page 2 does
            // the same and moves it to 3, and page 3 equals totalPno, so its rows are added, the
            // footer says no more data and isLoadAll stops further requests.
            if (presenter.params.currentPage > 1 && presenter.params.currentPage == totalPno) {
                if (resultArticle.data.list.size() > 0) {
                    adapter.addAll(resultArticle.data.list);
                }
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                adapter.addAll(resultArticle.data.list);
                // Page 1 is also the last page (totalPno 1), so there is nothing more to load.
                if (presenter.params.currentPage == 1 && presenter.params.currentPage == totalPno) {
                    listView.setFooterViewTextNoMoreData();
                    isLoadAll = true;
                } else {
                    // The cursor advances only after the rows are added, so the next request asks
                    // for the following page.
                    presenter.params.currentPage++;
                }
            }
        }
    }
}
