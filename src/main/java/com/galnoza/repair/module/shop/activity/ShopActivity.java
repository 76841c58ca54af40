/*
 * Shows a list of shops and a picture banner for the area the presenter queries, and lets the user
 * change that area. onCreate binds the views, sets up the list adapter, pull-to-refresh and click
 * handlers, then creates ShopPresenter and calls getData. Results come back through onGetList,
 * onGetCity, onFailure and onNotLogin. When the area changes, either from the location prompt or
 * from the picker result in onActivityResult, the new areacode and type are written into
 * presenter.params and getList is called again.
 */
package com.galnoza.repair.module.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galnoza.repair.common.view.alertviewios.AlertView;
import com.galnoza.repair.common.view.convenientbanner.ConvenientBanner;
import com.galnoza.repair.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.galnoza.repair.common.view.convenientbanner.holder.NetworkImageHolderView;
import com.galnoza.repair.common.view.convenientbanner.listener.OnItemClickListener;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshScrollView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.RegionParam;
import com.galnoza.repair.entity.param.ShopParam;
import com.galnoza.repair.entity.result.ResultShopList;
import com.galnoza.repair.module.main.view.SubListView;
import com.galnoza.repair.module.shop.presenter.ShopPresenter;
import com.galnoza.repair.module.shop.presenter.iview.ShopView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.HashMap;

public class ShopActivity extends SwipeBackActivity implements ShopView {

    @Bind(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.listView)
    SubListView listView;
    @Bind(R.id.btnCity)
    TextView btnCity;
    @Bind(R.id.contentView)
    LinearLayout contentView;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    String cityName, cityCode;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.textHeadTitle)
    TextView title;
    /**
     * Builds one row per ShopParam using the activity_factory_item layout.
     */
    QuickAdapter<ShopParam> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Must run after setContentView and before initView, because initView uses the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    void initView() {
        title.setText("购车");
        // 5000 is the turning interval; the pages themselves are set later in onGetList.
        convenientBanner.startTurning(5000);
        adapter = new QuickAdapter<ShopParam>(ShopActivity.this, R.layout.activity_factory_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ShopParam item) {
                DisplayUtils.displayLowQualityInImageWithSmallImage(item.logo, (ImageView) helper.getView(R.id.logo));
                // Distance is divided by 1000.0 and shown with " km"; for example, 2500 becomes
                // 2.5 before StringFormat.fourTo5Homes formats it. The star score and its text are
                // fixed at 5, and brand is split on "," into tag segments.
                helper.setText(R.id.title, item.name)
                        .setText(R.id.address, "地址: " + item.address)
                        .setStarScore(R.id.starScore, 5)
                        .setText(R.id.scoreText, "5 分")
                        .setText(R.id.distance, StringFormat.fourTo5Homes(item.distance / 1000.0d) + " km")
                        .setSegTextData(R.id.tag, item.brand, ",");
            }
        };
        listView.setAdapter(adapter);
        View view = View.inflate(this, R.layout.activity_null_header, null);
        // The header takes list position 0, which moves every shop down one position.
        listView.addHeaderView(view);
    }

    void initEvent() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                presenter.getList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Removes the header offset: tapping the first shop gives position 1, which is
                // adapter item 0.
                ShopParam mParam = adapter.getItem(position - 1);

                if (mParam != null) {
                    // A user who is not logged in is sent to the login screen instead of the shop
                    // page.
                    if (!EntityConstants.checkLogInfo()) {
                        UIHelper.showLogin(ShopActivity.this);
                    } else {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(YouMeng.FACTORY, mParam.name);
                        YouMeng.EVENT(ShopActivity.this, YouMeng.FACTORY_ACCESS, map);
                        // Passes along the coordinates held in the presenter's query together with
                        // the shop.
                        UIHelper.showShop(ShopActivity.this, mParam, presenter.params.lat, presenter.params.lng);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        this.finish();
    }

    ShopPresenter presenter;

    private void initData() {
        // initData runs last in onCreate, so presenter exists before any refresh or click handler
        // can fire.
        presenter = new ShopPresenter(ShopActivity.this);
        presenter.attachView(this);
        presenter.getData();
    }

    @OnClick(R.id.btnCity)
    void chooseCity() {
        UIHelper.showAddressList(this);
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onGetList(final ResultShopList resultShopList) {
        // The whole list is replaced, not added to.
        adapter.clear();
        adapter.addAll(resultShopList.data.list);

        // Stops the pull-to-refresh spinner; onFailure and onNotLogin do the same.
        scrollView.onRefreshComplete();
        // The banner is left as it is when picList is null or empty.
        if (resultShopList.data.picList != null && resultShopList.data.picList.size() > 0) {
            convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, resultShopList.data.picList).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            convenientBanner.startTurning(5000);
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only entries with a non-zero tag open a web page, using their name and link.
                    if(resultShopList.data.picList.get(position).tag!=0)
                        UIHelper.showWeb(ShopActivity.this, resultShopList.data.picList.get(position).name, resultShopList.data.picList.get(position).link, false);
                }
            });
            // A single image does not loop; two or more do.
            if (resultShopList.data.picList.size() == 1) {
                convenientBanner.setCanLoop(false);
            } else {
                convenientBanner.setCanLoop(true);
            }
        }
    }

    @Override
    public void onGetCity(String name, String code) {
        cityName = name;
        cityCode = code;
        // The user is asked to switch only when the located city name does not contain 舟山;
        // otherwise the default area stays.
        if (!cityName.contains("舟山")) {
            AlertView alertView = new AlertView("提示", "是否切换至 " + name, "取消", new String[]{"切换"}, null, this, AlertView.Style.Alert, new AutoLocation()).setCancelable(true);
            alertView.show();
        }

    }

    class AutoLocation implements com.galnoza.repair.common.view.alertviewios.OnItemClickListener {
        @Override
        public void onItemClick(Object o, int position) {
            // Position 0 is taken as the switch choice. It shows the located city, sets areacode
            // to its code with type "p", and reloads the list.
            if (position == 0) {
                btnCity.setText(cityName);
                presenter.params.areacode = cityCode;
                presenter.params.type = "p";
                presenter.getList();
            }
        }
    }

    @Override
    public void onFailure(String e) {
        scrollView.onRefreshComplete();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        scrollView.onRefreshComplete();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Every request and result code is handled the same way. If data is null, as after the
            // picker is closed with back, or holds no "city", the exception is caught and the
            // current area stays.
            RegionParam temp = (RegionParam) data.getExtras().get("city");
            btnCity.setText(temp.name);
            presenter.params.areacode = temp.code;
            // A picked city uses type "o", unlike the "p" set by the location prompt.
            presenter.params.type = "o";
            presenter.getList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
