/*
 * Shows a list of shops with a picture banner, pull-to-refresh and a city switch. It forwards user
 * actions to WheelPresenter and implements WheelView to receive the results. onCreate binds the
 * views, builds the list adapter and registers listeners, then creates the presenter and asks it
 * for data. The presenter answers through onGetList, onGetCity, onFailure and onNotLogin. A city
 * change, whether the user accepts the location prompt or picks from the address list, writes the
 * area code and a type flag into presenter.params and reloads the list.
 */
package com.galnoza.repair.module.wheel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshScrollView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.RegionParam;
import com.galnoza.repair.entity.param.ShopParam;
import com.galnoza.repair.entity.result.ResultShopList;
import com.galnoza.repair.module.main.view.SubListView;
import com.galnoza.repair.module.ui.UIHelper;
import com.galnoza.repair.module.wheel.presenter.WheelPresenter;
import com.galnoza.repair.module.wheel.presenter.iview.WheelView;

import java.util.HashMap;

public class WheelActivity extends SwipeBackActivity implements WheelView {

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
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.textHeadTitle)
    TextView title;
    /**
     * Kept in a field so the dialog's own callback can dismiss it.
     */
    MaterialDialog callDialog;
    WheelPresenter presenter;
    QuickAdapter<ShopParam> adapter;

    /**
     * Set by onGetCity and read later by AutoLocation when the user accepts the switch.
     */
    String cityName;
    String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Binding must come before initView and initEvent, which use the bound fields. The
        // presenter is created last, which works because the listeners only reach it when they
        // fire.
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    void initView() {
        title.setText("轮胎");
        // Starts the banner turning every 5000 ms; its pages only arrive later in onGetList.
        convenientBanner.startTurning(5000);
        adapter = new QuickAdapter<ShopParam>(this, R.layout.item_rescue) {
            @Override
            protected void convert(BaseAdapterHelper helper, ShopParam item) {
                DisplayUtils.displayLowQualityInImageWithSmallImage(item.logo, (ImageView) helper.getView(R.id.logo));
                // Every row shows a fixed 5-star score. Distance is divided by 1000.0 before
                // formatting, so 2345 becomes 2.345 and is shown with a km suffix. The call button
                // is hidden.
                helper.setText(R.id.title, item.name)
                        .setText(R.id.address, "地址: "+item.address)
                        .setStarScore(R.id.starScore, 5)
                        .setText(R.id.scoreText, "5 分")
                        .setText(R.id.distance, StringFormat.fourTo5Homes(item.distance / 1000.0) + " km")
                        .setVisible(R.id.call, false);

            }
        };
        listView.setAdapter(adapter);
        View view = View.inflate(this, R.layout.activity_null_header, null);
        // The header takes list position 0, which is why the click handler reads adapter item
        // position - 1.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping the first shop gives position 1 and adapter item 0.
                ShopParam mParam = adapter.getItem(position - 1);
                if (mParam != null) {
                    // Logged-out users are sent to login. Otherwise an analytics event records the
                    // shop name, and the shop's page opens with the presenter's latitude and
                    // longitude.
                    if (!EntityConstants.checkLogInfo()) {
                        UIHelper.showLogin(WheelActivity.this);
                    } else {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(YouMeng.FACTORY, mParam.name);
                        YouMeng.EVENT(WheelActivity.this, YouMeng.FACTORY_ACCESS, map);
                        UIHelper.showWheel(WheelActivity.this, mParam, presenter.params.lat, presenter.params.lng);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btnBack)
    void goBack() {
        finish();
    }

    private void initData() {
        presenter = new WheelPresenter(this);
        // Attaching lets the presenter call back into this activity.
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
        // Pairs with attachView in initData.
        presenter.detachView();
    }

    @Override
    public void onGetList(final ResultShopList resultShopList) {
        // Clearing before adding replaces the list instead of appending, and ending the refresh
        // hides the pull indicator.
        adapter.clear();
        adapter.addAll(resultShopList.data.list);
        scrollView.onRefreshComplete();
        // The banner is only reset when the reply carries pictures; with none, the previous pages
        // stay.
        if (resultShopList.data.picList != null && resultShopList.data.picList.size() > 0) {
            convenientBanner.setPages(
                    new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, resultShopList.data.picList)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            convenientBanner.startTurning(5000).
                    setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Pictures with tag 0 ignore clicks; the others open their link
                            // through UIHelper.showWeb, which is passed the picture's name.
                            if (resultShopList.data.picList.get(position).tag != 0) {
                                UIHelper.showWeb(WheelActivity.this, resultShopList.data.picList.get(position).name,
                                        resultShopList.data.picList.get(position).link, false);
                            }
                        }
                    });
            // Looping is turned off for a single picture; two or more pictures loop.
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
        // The switch prompt is skipped when the located name contains the literal in this check,
        // and shown for any other place.
        if (!cityName.contains("舟山")) {
            new AlertView("提示", "是否切换至 " + name, "取消", new String[]{"切换"}, null, this, AlertView.Style.Alert, new AutoLocation())
                    .setCancelable(true).show();
        }
    }

    class AutoLocation implements com.galnoza.repair.common.view.alertviewios.OnItemClickListener {
        @Override
        public void onItemClick(Object o, int position) {
            // Position 0 is the only listed button, the switch; any other position leaves the city
            // unchanged. Type is set to "p" here and to "o" when a city is picked from the list.
            if (position == 0) {
                btnCity.setText(cityName);
                presenter.params.areacode = cityCode;
                presenter.params.type = "p";
                presenter.getList();
            }
        }
    }


    /**
     * Asks for confirmation before dialing. Only the positive button starts an ACTION_CALL to the
     * number and records an analytics event, and tapping outside does not close the dialog.
     */
    void call(final String tel) {
        callDialog = new MaterialDialog.Builder(this)
                .content("呼叫 " + tel)
                .positiveText("确认")
                .positiveColorRes(R.color.login_bottom_line)
                .negativeColorRes(R.color.login_bottom_line)
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callDialog.dismiss();
                        // name() is the enum constant's name, so this matches
                        // DialogAction.POSITIVE.
                        if (which.name().equals("POSITIVE")) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            startActivity(intent);
                            YouMeng.EVENT(WheelActivity.this, YouMeng.CALL_ACCESS);
                        }
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void onFailure(String e) {
        // Ends the pull-to-refresh on failure too, so the indicator does not keep spinning.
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
        // Every result reaches this method, whatever its request or result code. When data is null
        // or holds no RegionParam under "city", the exception is caught and printed and nothing
        // changes.
        try {
            RegionParam temp = (RegionParam) data.getExtras().get("city");
            btnCity.setText(temp.name);
            presenter.params.areacode = temp.code;
            presenter.params.type = "o";
            presenter.getList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
