/*
 * Hosts five article tabs in a ViewPager joined to a tab strip, opening on the page given by the
 * intent's "index" extra (default 0). ArticleTabAdapter builds one fragment per tab and records it
 * by page index. onActivityResult reads a "position" value from the returned data and forwards the
 * result to the fragment at that index.
 */
package com.galnoza.repair.module.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.common.view.tabstrip.PagerSlidingTabStrip;
import com.galnoza.repair.entity.param.ArticleTabParam;

import java.util.ArrayList;
import java.util.List;

public class ArticleTabActivity extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    ArticleTabAdapter adapter;
    List<ArticleTabParam> tabParams;
    FragmentManager fm;
    /**
     * Starting page index from the launching intent.
     */
    int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_tab);
        ButterKnife.bind(this);
        fm = getSupportFragmentManager();
        current = getIntent().getIntExtra("index", 0);
        initView();
        initData();
    }

    void initView() {
        tabParams = new ArrayList<>();
        // Insertion order fixes the page order, and with it the indices that onActivityResult uses
        // to find fragments.
        tabParams.add(new ArticleTabParam("资讯", 1));
        tabParams.add(new ArticleTabParam("互助", 2));
        tabParams.add(new ArticleTabParam("视频", 6));
        tabParams.add(new ArticleTabParam("图片", 7));
        tabParams.add(new ArticleTabParam("其他", 5));

        adapter = new ArticleTabAdapter(fm, tabParams);
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        // Set after the adapter is attached, so the requested index selects an existing page.
        viewPager.setCurrentItem(current);
    }

    void initData() {

    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any failure is caught and logged, and the result is then dropped: no data or bundle, a
        // missing or non-numeric position, an index outside 0 to 4, or a page not yet built, whose
        // slot in fms is null.
        try {
            String tag = data.getBundleExtra("data").getString("position");
            int fragmentIndex = Integer.parseInt(tag);

            // Index into fms, which holds each page's fragment at its tab position.
            Fragment f = adapter.fms.get(fragmentIndex);
            f.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            LogUtils.e("onActivityResult", e.toString());
        }
    }
}
