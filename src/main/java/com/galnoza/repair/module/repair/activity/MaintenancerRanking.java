/*
 * Shows a ranked list of maintenance workers for an area code read from the launching intent.
 * onCreate binds the views, sets up the header and the row adapter, then creates a presenter for
 * that area, attaches this screen and requests the ranking. The presenter answers through
 * onGetMaintenancerRankingSuccess or onFailure, and the presenter is detached in onDestroy.
 * initView must run before initData, because the success callback clears and refills the adapter
 * that initView creates.
 */
package com.galnoza.repair.module.repair.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.FuncUtils;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.param.MaintenancerParam;
import com.galnoza.repair.entity.result.ResultMaintenancerRanking;
import com.galnoza.repair.module.repair.presenter.MRankingPresenter;
import com.galnoza.repair.module.repair.presenter.iview.MRankingView;

public class MaintenancerRanking extends SwipeBackActivity implements MRankingView {

    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.listView)
    ListView listView;

    QuickAdapter<MaintenancerParam> adapter ;
    MRankingPresenter presenter;
    /**
     * Stays 0 if the "data" bundle has no "areaCode" entry, since Bundle.getInt falls back to 0.
     */
    private int areaCode = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenancer_ranking);
        ButterKnife.bind(this);
        // The intent must carry a bundle under "data"; getBundleExtra returns null when it is
        // missing, and getInt would then throw.
        areaCode = getIntent().getBundleExtra("data").getInt("areaCode");
        initView();
        initData();
    }

    void initView(){
        textHeadTitle.setText("明星师傅排行");
        btnBack.setText("返回");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new QuickAdapter<MaintenancerParam>(this, R.layout.activity_maintenancer_ranking_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, MaintenancerParam item) {
                helper
                        .setText(R.id.intro, item.intro)
                        .setText(R.id.skill, item.skill)
                        .setImageUrl(R.id.logo, item.face)
                        .setText(R.id.skill, item.skill)
                        .setText(R.id.skillTag, item.skill)
                        .setText(R.id.name, item.name)
                        .setText(R.id.ratePraise, "好评率 " + FuncUtils.formatPercent("" + item.ratePraise*100.0 ) + "%");
            }
        };
        listView.setAdapter(adapter);
    }

    void initData(){
        presenter = new MRankingPresenter(areaCode);
        presenter.attachView(this);
        presenter.getRanking();
    }

    @Override
    public void onGetMaintenancerRankingSuccess(ResultMaintenancerRanking resultMaintenancerRanking) {
        // Clearing first makes each response replace the rows rather than append to earlier ones.
        adapter.clear();
        adapter.addAll(resultMaintenancerRanking.data);
        setListViewHeight();
    }

    @Override
    public void onFailure(String e) {
        // The presenter's message e is ignored; every failure shows the same fixed toast.
        ToastUtils.show(this, "获取失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the attachView made in initData.
        presenter.detachView();
    }

    /**
     * Sums each row's measured height plus the dividers between rows; with three rows of 100 px
     * and a 2 px divider this gives 304, and with no rows 0.
     */
    void setListViewHeight() {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Zero for both specs means MeasureSpec.UNSPECIFIED, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    }
}
