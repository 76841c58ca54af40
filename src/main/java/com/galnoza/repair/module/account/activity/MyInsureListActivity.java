/*
 * Shows insurance purchase records as swipeable tabs, one for each status. onCreate binds views
 * and takes the support fragment manager. initView then builds five status entries, gives them to
 * a TabPagerAdapter and links the tab strip to the pager. Activity results are forwarded to the
 * fragment for the position carried in the returned data.
 */
package com.galnoza.repair.module.account.activity;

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
import com.galnoza.repair.entity.param.InsureStatusParam;
import com.galnoza.repair.module.account.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险购买记录列表
 */
public class MyInsureListActivity extends SwipeBackActivity {

    @Bind(R.id.textHeadTitle)
    TextView title;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    List<InsureStatusParam> statusParams;
    FragmentManager fm;
    TabPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_insure_list);
        ButterKnife.bind(this);
        // Obtained before initView because the adapter is built with it.
        fm = getSupportFragmentManager();
        initView();
        initData();
    }

    void initView() {
        title.setText("购买记录");
        statusParams = new ArrayList<>();
        // The order of the entries sets the tab order. Each pairs a label with the status codes 1
        // to 5.
        statusParams.add(new InsureStatusParam("待验车", 1));
        statusParams.add(new InsureStatusParam("待购买", 2));
        statusParams.add(new InsureStatusParam("已生效", 3));
        statusParams.add(new InsureStatusParam("已关闭", 4));
        statusParams.add(new InsureStatusParam("已过期", 5));
        adapter = new TabPagerAdapter(fm,statusParams);
        viewPager.setAdapter(adapter);
        // The tab strip is linked only after the pager has its adapter, because the tabs come from
        // that adapter.
        tabs.setViewPager(viewPager);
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
        try {
            // The position arrives as a string inside the "data" bundle and is used to pick the
            // fragment held in adapter.fms. Any exception, such as a null intent, a missing
            // bundle, a non-numeric value or a bad index, is logged, and the result is not
            // forwarded.
            int position = Integer.parseInt(data.getBundleExtra("data").getString("position"));
            Fragment fragment = adapter.fms.get(position);
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtils.e("onActivityResult",e.toString());
        }

    }
}
