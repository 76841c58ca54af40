/*
 * Shows the home screen: a pull-to-refresh scroll area holding an image carousel, two counters
 * drawn digit by digit, shortcut buttons and a paged article list. Views are bound in
 * onCreateView. onActivityCreated then wires the list adapter and listeners and creates the
 * MainPresenter, which asks for the counters, the first article page and a news count. Results
 * come back through the MainView callbacks, which fill the views and end the refresh animation.
 * Paging state is shared between presenter.params.currentPage, totalPno and isLoadAll: ResetTag
 * rewinds it, onGetArticle advances it, and pull-up reads isLoadAll to stop asking.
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.utils.StringFormat;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.utils.YouMeng;
import com.galnoza.repair.common.view.convenientbanner.ConvenientBanner;
import com.galnoza.repair.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.galnoza.repair.common.view.convenientbanner.holder.NetworkImageHolderView;
import com.galnoza.repair.common.view.convenientbanner.listener.OnItemClickListener;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshScrollView;
import com.galnoza.repair.entity.param.ArticleParam;
import com.galnoza.repair.entity.param.CarouselParam;
import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.entity.result.ResultIndex;
import com.galnoza.repair.entity.result.ResultTweetNews;
import com.galnoza.repair.module.main.activity.MainActivity;
import com.galnoza.repair.module.main.presenter.MainPresenter;
import com.galnoza.repair.module.main.presenter.iview.MainView;
import com.galnoza.repair.module.main.view.SubListView;
import com.galnoza.repair.module.ui.UIHelper;

public class MainFragment extends Fragment implements MainView {

    @Bind(R.id.scrollView)
    PullToRefreshScrollView scrollView;

    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.number1)
    TextView number1;
    @Bind(R.id.number2)
    TextView number2;
    @Bind(R.id.number3)
    TextView number3;
    @Bind(R.id.number4)
    TextView number4;
    @Bind(R.id.number5)
    TextView number5;
    @Bind(R.id.m_number1)
    TextView m_number1;
    @Bind(R.id.m_number2)
    TextView m_number2;
    @Bind(R.id.m_number3)
    TextView m_number3;
    @Bind(R.id.m_number4)
    TextView m_number4;
    @Bind(R.id.m_number5)
    TextView m_number5;
    @Bind(R.id.m_number6)
    TextView m_number6;
    @Bind(R.id.m_number7)
    TextView m_number7;
    @Bind(R.id.listView)
    SubListView listView;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.mLayout)
    RelativeLayout mLayout;
    @Bind(R.id.icon_right)
    ImageView btnFriend;
    /**
     * Set in onActivityCreated and used as the Context for the adapter, toasts and screen
     * launches; it is null before that.
     */
    private Activity context;
    private View root;
    QuickAdapter<ArticleParam> adapter;
    MainPresenter presenter;
    /**
     * Total article pages, taken from the first article response only; 0 means not yet known.
     * ResetTag does not clear it.
     */
    private int totalPno = 0;
    /**
     * True once the last page has been added. Pull-up then just ends the refresh instead of
     * requesting more.
     */
    private boolean isLoadAll;
    /**
     * A carousel entry with tag 0 opens the factory screen only when its name contains this text.
     */
    private String KEY = "提交修理厂";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_main, container, false);
        // Fills the @Bind fields from root. They are null until this runs, so every later use
        // depends on it.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // context must be set before the three init steps, because the adapter and click handlers
        // use it. initData goes last because it starts the requests whose results fill the views
        // set up by the first two steps.
        context = getActivity();

        initView();
        initEvent();
        initData();
    }

    void initView() {

        btnBack.setVisibility(View.GONE);

        //适配器
        adapter = new QuickAdapter<ArticleParam>(context, R.layout.activity_article_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ArticleParam item) {
                //视频
                if (item.categoryId == 6 || item.categoryId == 7) {
                    helper.setVisible(R.id.article, false).setVisible(R.id.video, true)
                            .setText(R.id.videoTitle, item.title)
                            .setText(R.id.videoTime, (item.addTime.trim().length() > 0) ? StringFormat.DateFormat_yyyyMMdd(item.addTime) : "")
                            .setText(R.id.videoDig, String.valueOf(item.pageView) + " 播放");
                    //图片
                    if (item.coverImg != null && item.coverImg.trim().length() > 0) {
                        DisplayUtils.displayLowQualityInImageWithSmallImage(item.coverImg, (ImageView) helper.getView(R.id.videoLogo));
                    } else {
                        ((ImageView) helper.getView(R.id.videoLogo)).setImageDrawable(null);
                    }
                    // Category 7 shows its cover without the play icon; category 6 shows it.
                    if (item.categoryId == 7)
                        helper.setVisible(R.id.play, false);
                    else
                        helper.setVisible(R.id.play, true);

                } else {//正常显示
                    helper.setVisible(R.id.article, true).setVisible(R.id.video, false)
                            .setText(R.id.title, (item.title.trim().length() > 0) ? item.title : "")
                            .setText(R.id.dig, String.valueOf(item.pageView) + " 浏览")
                            .setText(R.id.updateTime, (item.addTime.trim().length() > 0) ? StringFormat.DateFormat_yyyyMMdd(item.addTime) : "");
                    if (item.coverImg != null && item.coverImg.trim().length() > 0) {
                        DisplayUtils.displayLowQualityInImageWithSmallImage(item.coverImg, (ImageView) helper.getView(R.id.logo));
                    } else {
                        ((ImageView) helper.getView(R.id.logo)).setImageDrawable(null);
                    }
                }
            }
        };
        listView.setAdapter(adapter);

    }

    /**
     * 初始化事件
     */
    void initEvent() {
        //下拉刷新
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts paging at page 1 before reloading the counters, the first
                // article page and the news count. onGetArticle clears the list when page 1
                // arrives.
                ResetTag();
                presenter.getData();
                presenter.getArticle();
                presenter.getNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //加载更多
                if (!isLoadAll)
                    presenter.getArticle();
                else
                    scrollView.onRefreshComplete();
            }
        });

        //自动滚动
        convenientBanner.startTurning(5000);


        //条目点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the adapter directly, and a null item is skipped.
                final ArticleParam mParam = adapter.getItem(position);
                if (mParam != null) {
                    UIHelper.showWeb(context, mParam.title, "http://www.repairapp.example/kache-http/cms/articleInfo?articleId=" + mParam.id, true);
                }
            }
        });
    }

    private void initData() {
        // The presenter is created here, so ResetTag and any refresh callback can only run after
        // this point. attachView lets it report back through the MainView methods.
        presenter = new MainPresenter();
        presenter.attachView(this);

        ResetTag();
        //获取数据
        presenter.getData();

        //加载第一页资讯
        presenter.getArticle();
    }

    /**
     * 资讯
     */
    @OnClick(R.id.zixun)
    void showZixun() {
        UIHelper.showArticleTab(context, 0);
    }

    /**
     * 物流
     */
    @OnClick(R.id.wuliu)
    void showWuliu() {
        UIHelper.showArticleTab(context, 1);
    }

    /**
     * 视频
     */
    @OnClick(R.id.shipin)
    void showShipin() {
        UIHelper.showArticleTab(context, 2);
    }

    /**
     * 图片
     */
    @OnClick(R.id.tupian)
    void showTupian() {
        UIHelper.showArticleTab(context, 3);
    }

    @OnClick(R.id.gengduo)
    void showMore() {
        UIHelper.showFM(context);
    }


    /**
     * 购车
     */
    @OnClick(R.id.shop)
    void showGouche() {
        UIHelper.showShop(context);
    }

    /**
     * 救援
     */
    @OnClick(R.id.rescue)
    void showRescue() {
        UIHelper.showRescue(context);
    }

    @OnClick(R.id.wheel)
    void showWheel() {
        UIHelper.showWheel(context);
    }


    /**
     * Rewinds paging to page 1 and allows loading again; presenter must already exist.
     */
    void ResetTag() {
        presenter.params.currentPage = 1;
        isLoadAll = false;
    }

    @Override
    public void onNotLogin() {

    }

    @Override
    public void onFailure(String e) {
        // Stops the pull-to-refresh indicator so a failed request does not leave it spinning, then
        // shows the message.
        scrollView.onRefreshComplete();

        ToastUtils.show(context, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMeng.PAUSE();
    }

    @Override
    public void onResume() {
        super.onResume();
        YouMeng.RESUME();
        // The news count is requested on every resume, so it updates when the user returns to this
        // screen.
        presenter.getNews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        presenter.detachView();
    }

    @Override
    public void onGetData(final ResultIndex resultIndex) {
        scrollView.onRefreshComplete();

        // Each digit view shows one decimal place of count, since count % 10^(k+1) / 10^k picks
        // place k. For count 1234 the views show 0,1,2,3,4. For 123456 they show 2,3,4,5,6, so
        // places above five digits are not shown.
        int count = resultIndex.data.fCount;
        number1.setText(String.valueOf(count % 100000 / 10000));
        number2.setText(String.valueOf(count % 10000 / 1000));
        number3.setText(String.valueOf(count % 1000 / 100));
        number4.setText(String.valueOf(count % 100 / 10));
        number5.setText(String.valueOf(count % 10));
        int mCount = resultIndex.data.mCount;

        // A zero mCount hides the whole second counter instead of showing seven zeros.
        if (mCount == 0) {
            mLayout.setVisibility(View.GONE);    //mCount == 0 隐藏
        } else {
            mLayout.setVisibility(View.VISIBLE);
            // Same digit split over seven places: mCount 45678 shows 0,0,4,5,6,7,8.
            m_number1.setText(String.valueOf(mCount % 10000000 / 1000000));
            m_number2.setText(String.valueOf(mCount % 1000000 / 100000));
            m_number3.setText(String.valueOf(mCount % 100000 / 10000));
            m_number4.setText(String.valueOf(mCount % 10000 / 1000));
            m_number5.setText(String.valueOf(mCount % 1000 / 100));
            m_number6.setText(String.valueOf(mCount % 100 / 10));
            m_number7.setText(String.valueOf(mCount % 10));
        }
        //图片轮播
        if (resultIndex.data.picList != null && resultIndex.data.picList.size() > 0) {
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, resultIndex.data.picList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

            convenientBanner.startTurning(5000).setOnItemClickListener(new OnItemClickListener() {
                /**
                 * 图片轮播点击
                 */
                @Override
                public void onItemClick(int position) {
                    // resultIndex is final so the click handler reads this response's picture
                    // list, and position indexes that list.
                    final CarouselParam item = resultIndex.data.picList.get(position);
                    // A nonzero tag opens item.link in a web page titled with item.name. Tag 0
                    // opens the factory screen only when the name contains KEY, and otherwise does
                    // nothing.
                    if (item.tag != 0) {
                        UIHelper.showWeb(context, item.name, item.link, false);
                    } else {
                        // 提交修理厂
                        if (item.name.contains(KEY)) {
                            UIHelper.showFactoryUp(context);
                        }
                    }
                }
            });
            // A single picture does not loop; two or more do.
            if (resultIndex.data.picList.size() == 1) {
                convenientBanner.setCanLoop(false);
            } else
                convenientBanner.setCanLoop(true);
        }

    }

    @Override
    public void onGetArticle(ResultArticle result) {
        scrollView.onRefreshComplete();
        // totalPno is read from the first response only and kept across later pulls.
        if (totalPno == 0)
            totalPno = result.data.totalPage;
        // On page 1 the old rows are removed, so a refresh replaces the list instead of appending
        // to it.
        if (presenter.params.currentPage == 1 && adapter.getCount() != 0) {       //第一页
            adapter.clear();
        }
        // For an empty first page, the list stays empty and currentPage stays 1.
        if (presenter.params.currentPage == 1 && result.data.list.isEmpty()) {       //第一页 并且数据为空

        } else if (presenter.params.currentPage > 1 && presenter.params.currentPage == totalPno) {       //加载最后一页
            if (result.data.list.size() > 0)
                adapter.addAll(result.data.list);
            isLoadAll = true;
        } else {
            adapter.addAll(result.data.list);
            // A result of page 1 of 1 is complete at once, so currentPage is not advanced.
            if (presenter.params.currentPage == 1 && presenter.params.currentPage == totalPno) {
                isLoadAll = true;
            } else {
                presenter.params.currentPage++;
                // The list sits inside a scroll view, so its height is set to fit every row. This
                // happens only in this branch, after the page counter advances.
                setListHeight(listView, adapter);
            }
        }
    }

    @Override
    public void getTweenNews(ResultTweetNews tweenNews) {
        // Status 0 sends totalCount to the main activity's news number; any other status sends 0.
        if (tweenNews.data.status == 0) {
            MainActivity.setNewsNumber(tweenNews.data.totalCount);
        } else {
            MainActivity.setNewsNumber(0);
        }
    }

    /**
     * 设置listview 高度
     */
    public void setListHeight(ListView listView, QuickAdapter adapter) {
        // Sums the height of every row, then adds one divider between each pair of rows. For
        // example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is built from the adapter with no view to reuse. measure(0, 0) is
                // UNSPECIFIED in both directions, so each row takes its natural height.
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

}
