/*
 * Shows one article category as a pull-to-refresh list that pages through ArticlePresenter
 * results. newInstance stores the category param in the arguments, onCreate reads it back, and
 * onActivityCreated builds the adapter, wires the listeners and requests page 1. The presenter
 * answers through onGetListSuccess or onFailure. Paging state lives in
 * presenter.params.currentPage, isLoadAll and totalPno: ResetTag rewinds it on pull-to-refresh,
 * and reaching the last row requests the next page. Tapping a row opens that article's web page
 * through UIHelper.
 */
package com.galnoza.repair.module.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.utils.StringFormat;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.entity.param.ArticleParam;
import com.galnoza.repair.entity.param.ArticleTabParam;
import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.module.main.presenter.ArticlePresenter;
import com.galnoza.repair.module.main.presenter.iview.ArticleView;
import com.galnoza.repair.module.ui.UIHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ArticleTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ArticleTabFragment extends Fragment implements ArticleView {
    /**
     * Bundle key under which newInstance stores the ArticleTabParam; onCreate reads it back with
     * the same key.
     */
    private static final String ARG_POSITION = "position";
    private Activity context;
    private View root;
    QuickAdapter<ArticleParam> adapter;
    @Bind(R.id.listView)
    PullToRefreshListView listView;

    ArticlePresenter presenter;
    /**
     * Set once the last page has arrived; while it is true, reaching the last row requests
     * nothing.
     */
    private boolean isLoadAll;
    /**
     * Total page count, taken from the first successful response only, while it is still 0;
     * ResetTag leaves it unchanged.
     */
    private int totalPno = 0;
    private ArticleTabParam item;

    public static ArticleTabFragment newInstance(ArticleTabParam param) {
        ArticleTabFragment fragment = new ArticleTabFragment();
        Bundle args = new Bundle();
        // setArguments keeps this same Bundle, so the param put after it still reaches onCreate.
        fragment.setArguments(args);
        args.putSerializable(ARG_POSITION, param);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = (ArticleTabParam) getArguments().getSerializable(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_extend_insure_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound listView exists. initData comes last because it
        // creates the presenter that ResetTag and the listeners from initEvent rely on.
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initView();
        initEvent();
        initData();
    }

    void initView() {
        adapter = new QuickAdapter<ArticleParam>(context, R.layout.activity_article_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ArticleParam item) {
                // categoryId 6 and 7 use the row's video block, and every other id uses the
                // article block; each call sets the visibility of both blocks, so a recycled row
                // never shows both.
                if (item.categoryId != 6 && item.categoryId != 7) {
                    helper.setVisible(R.id.article, true)
                            .setVisible(R.id.video, false)
                            .setText(R.id.title, item.title.trim().length() > 0 ? item.title : "")
                            .setText(R.id.dig, String.valueOf(item.pageView) + " 浏览")
                            .setText(R.id.updateTime, item.addTime.trim().length() > 0 ? StringFormat.DateFormat_yyyyMMdd(item.addTime) : "");
                    // Without a cover URL the ImageView is cleared, so a recycled row shows no earlier
                    // image.
                    if (item.coverImg != null && item.coverImg.trim().length() > 0) {
                        DisplayUtils.displayLowQualityInImageWithSmallImage(item.coverImg, (ImageView) helper.getView(R.id.logo));
                    } else {
                        ((ImageView) helper.getView(R.id.logo)).setImageDrawable(null);
                    }
                } else {
                    helper.setVisible(R.id.article, false)
                            .setVisible(R.id.video, true)
                            .setText(R.id.videoTitle, item.title)
                            .setText(R.id.videoTime, item.addTime.trim().length() > 0 ? StringFormat.DateFormat_yyyyMMdd(item.addTime) : "")
                            .setText(R.id.videoDig, String.valueOf(item.pageView) + " 播放");
                    if (item.coverImg != null && item.coverImg.trim().length() > 0) {
                        DisplayUtils.displayLowQualityInImageWithSmallImage(item.coverImg, (ImageView) helper.getView(R.id.videoLogo));
                    } else {
                        ((ImageView) helper.getView(R.id.videoLogo)).setImageDrawable(null);
                    }
                    // Only categoryId 7 hides the play overlay; 6 shows it.
                    if (item.categoryId == 7) {
                        helper.setVisible(R.id.play, false);
                    } else {
                        helper.setVisible(R.id.play, true);
                    }
                }
            }

        };
        // The footer text reports loading, error, no data or no more data as paging moves on.
        listView.addFooterView();
        listView.setAdapter(adapter);
    }

    void initEvent() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh rewinds to page 1 before requesting.
                ResetTag();
                presenter.getArticle();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last row shows, the page held in currentPage is requested; after a
                // failure currentPage has not moved, so this retries the same page.
                if (!isLoadAll) {
                    presenter.getArticle();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count one leading row before the adapter's items, so position 1 maps
                // to adapter item 0.
                ArticleParam mParam = adapter.getItem(position - 1);
                if (mParam != null) {
                    UIHelper.showWeb(context, mParam.title, "http://www.repairshop.example/kache-http/cms/articleInfo?articleId=" + mParam.id, true);
                }
            }
        });
    }

    void initData() {
        presenter = new ArticlePresenter();
        presenter.attachView(this);
        // The category must be set on the params before the first request.
        presenter.params.categoryId = item.catId;
        ResetTag();
        presenter.getArticle();
    }

    /**
     * Returns paging and the footer to page 1; onGetListSuccess clears the adapter when page 1 comes back.
     */
    void ResetTag() {
        presenter.params.currentPage = 1;
        isLoadAll = false;
        listView.setFooterViewTextToLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onFailure(String e) {
        // Stops the refresh indicator and shows the error footer, leaving currentPage and
        // isLoadAll untouched.
        listView.onRefreshComplete();
        listView.setFooterViewTextError();
    }

    @Override
    public void onNotLogin() {

    }

    @Override
    public void onGetListSuccess(ResultArticle resultArticle) {
        listView.onRefreshComplete();
        if (totalPno == 0) {
            totalPno = resultArticle.data.totalPage;
        }
        // A page-1 response replaces the list, so rows shown before a pull-to-refresh are dropped
        // here rather than in ResetTag.
        if (presenter.params.currentPage == 1 && adapter.getCount() != 0) {
            adapter.clear();
        }

        // An empty page 1 shows no data. The last page after page 1 appends and stops paging.
        // Anything else appends, then either stops (a one-page result) or advances. With totalPage
        // 3: page 1 adds and moves to 2, page 2 adds and moves to 3, and page 3 takes the second
        // branch and sets isLoadAll.
        if (presenter.params.currentPage == 1 && resultArticle.data.list.isEmpty()) {
            listView.setFooterViewTextNoData();
        } else if (presenter.params.currentPage > 1 && presenter.params.currentPage == totalPno) {
            if (resultArticle.data.list.size() > 0) {
                adapter.addAll(resultArticle.data.list);
            }
            listView.setFooterViewTextNoMoreData();
            isLoadAll = true;
        } else {
            adapter.addAll(resultArticle.data.list);
            if (presenter.params.currentPage == 1 && presenter.params.currentPage == totalPno) {
                listView.setFooterViewTextNoMoreData();
                isLoadAll = true;
            } else {
                // currentPage now names the next page to fetch, not the one just shown.
                presenter.params.currentPage++;
            }
        }
    }
}
