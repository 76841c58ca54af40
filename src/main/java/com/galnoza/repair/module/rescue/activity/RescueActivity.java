/*
 * Shows a pull-to-refresh list of rescue shops under an image banner, driven by a RescuePresenter
 * that reports back through the RescueView callbacks. onCreate binds the views, then builds the
 * adapter and listeners, and creates the presenter last; it must exist before any refresh or item
 * click reaches it. Presenter callbacks refill the adapter and banner, end the refresh spinner, or
 * show a toast. A city from onGetCity or from onActivityResult rewrites presenter.params and
 * reloads the list. Each row can start a confirmed phone call or, for logged-in users, open a shop
 * detail screen.
 */
package com.galnoza.repair.module.rescue.activity;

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
import com.galnoza.repair.module.rescue.presenter.RescuePresenter;
import com.galnoza.repair.module.rescue.presenter.iview.RescueView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.HashMap;

public class RescueActivity extends SwipeBackActivity implements RescueView {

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
     * Created in initData. Its params (lat, lng, areacode, type) are read and rewritten by this
     * activity before each getList.
     */
    RescuePresenter presenter;
    QuickAdapter<ShopParam> adapter;

    /**
     * Kept in a field so the dialog's own button callback can dismiss it.
     */
    MaterialDialog callDialog;
    /**
     * Stored together with cityName by onGetCity, and applied only when the user accepts the
     * switch in AutoLocation.
     */
    String cityCode;
    String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);

        // The order matters. initView creates the adapter that initEvent's item listener reads,
        // and the presenter is created last, so listeners reach it only on later user actions.
        initView();
        initEvent();
        initData();
    }

    void initView() {
        title.setText("救援");
        // The banner starts turning every 5000 ms before any pages exist; pages arrive in
        // onGetList.
        convenientBanner.startTurning(5000);

        adapter = new QuickAdapter<ShopParam>(this, R.layout.item_rescue) {
            @Override
            protected void convert(BaseAdapterHelper helper, final ShopParam item) {

                DisplayUtils.displayLowQualityInImageWithSmallImage(item.logo, (ImageView) helper.getView(R.id.logo));

                // Every row shows a fixed score of 5 stars and the text "5 分", whatever the item
                // holds. distance is divided by 1000.0 before formatting, so a distance of 2350 is
                // shown as 2.35 formatted by fourTo5Homes, followed by " km".
                helper
                        .setText(R.id.title, item.name)
                        .setText(R.id.address, "地址: " + item.address)
                        .setStarScore(R.id.starScore, 5)
                        .setText(R.id.scoreText, "5 分")
                        .setText(R.id.distance, StringFormat.fourTo5Homes(item.distance / 1000.0) + " km")
                        .setOnClickListener(R.id.call, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Captures this row's item, so the confirm dialog dials this
                                // shop's number.
                                call(item.tel);
                            }
                        });

            }
        };
        listView.setAdapter(adapter);

        // The empty header is added after setAdapter and takes list position 0, which is why item
        // clicks subtract one.
        View view = View.inflate(this, R.layout.activity_null_header, null);
        listView.addHeaderView(view);
    }

    void initEvent() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads with the current presenter params. The spinner is stopped by onGetList,
                // onFailure or onNotLogin.
                presenter.getList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header occupies position 0, so position 3 maps to the shop at adapter index
                // 2.
                ShopParam mParam = adapter.getItem(position - 1);
                if (mParam != null) {

                    // A user who is not logged in is sent to login instead. Otherwise an analytics
                    // event is recorded with the shop name, and the rescue screen opens with the
                    // presenter's current lat and lng.
                    if (!EntityConstants.checkLogInfo()) {
                        UIHelper.showLogin(RescueActivity.this);
                    } else {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(YouMeng.FACTORY, mParam.name);
                        YouMeng.EVENT(RescueActivity.this, YouMeng.FACTORY_ACCESS, map);

                        UIHelper.showRescue(RescueActivity.this, mParam, presenter.params.lat, presenter.params.lng);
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
        presenter = new RescuePresenter(this);
        // The view is attached before getData, so the presenter's callbacks have this activity to
        // report to.
        presenter.attachView(this);
        presenter.getData();
    }

    @OnClick(R.id.btnCity)
    void chooseCity() {
        // onActivityResult reads a RegionParam from a "city" extra, and that is how a chosen city
        // takes effect.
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
        // Releases the view link made in initData.
        presenter.detachView();
    }

    @Override
    public void onGetList(final ResultShopList resultShopList) {
        // Clearing before adding makes the list show only the latest response. data and data.list
        // must be non-null here.
        adapter.clear();
        adapter.addAll(resultShopList.data.list);
        scrollView.onRefreshComplete();

        // The banner pages are replaced only when picList has entries. A null or empty list leaves
        // the previous banner untouched.
        if (resultShopList.data.picList != null && resultShopList.data.picList.size() > 0) {
            convenientBanner
                    .setPages(
                            new CBViewHolderCreator<NetworkImageHolderView>() {
                                @Override
                                public NetworkImageHolderView createHolder() {
                                    return new NetworkImageHolderView();
                                }
                            }, resultShopList.data.picList)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

            // Turning restarts at 5000 ms with the new pages. A tap opens a web page only for
            // items whose tag is non-zero, passing that item's name and link.
            convenientBanner.startTurning(5000).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (resultShopList.data.picList.get(position).tag != 0) {
                        UIHelper.showWeb(RescueActivity.this,
                                resultShopList.data.picList.get(position).name,
                                resultShopList.data.picList.get(position).link, false);
                    }
                }
            });

            // A single picture is shown without looping, while two or more loop.
            if (resultShopList.data.picList.size() == 1) {
                convenientBanner.setCanLoop(false);
            } else {
                convenientBanner.setCanLoop(true);
            }

        }


    }

    @Override
    public void onGetCity(String name, String code) {
        this.cityName = name;
        this.cityCode = code;

        // The switch is offered only when the reported name lacks the fixed substring checked
        // here. Otherwise the code and name stay stored, and nothing is reloaded.
        if (!cityName.contains("舟山")) {
            new AlertView("提示", "是否切换至 " + name, "取消", new String[]{"切换"}, null, this, AlertView.Style.Alert, new AutoLocation())
                    .setCancelable(true)
                    .show();
        }
    }

    /**
     * Only position 0 is acted on, the first entry of the other-buttons array passed to AlertView.
     * Any other position falls through and does nothing.
     */
    class AutoLocation implements com.galnoza.repair.common.view.alertviewios.OnItemClickListener {

        @Override
        public void onItemClick(Object o, int position) {
            switch (position) {
                case 0://确定
                    btnCity.setText(cityName);
                    presenter.params.areacode = cityCode;
                    // Type "p" marks a city taken from onGetCity, while onActivityResult sets "o".
                    // Both then reload through getList.
                    presenter.params.type = "p";
                    presenter.getList();
                    break;
            }
        }
    }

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
                        // The dialog is dismissed on any button. The number is dialled only when
                        // the action's enum name is POSITIVE. ACTION_CALL dials immediately and
                        // needs the CALL_PHONE permission.
                        callDialog.dismiss();
                        if (which.name().equals("POSITIVE")) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                            startActivity(intent);

                            YouMeng.EVENT(RescueActivity.this, YouMeng.CALL_ACCESS);
                        }
                    }
                })
                .canceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void onFailure(String e) {
        // The refresh is ended first so that a failed pull does not keep spinning, and then the
        // presenter's message is shown.
        scrollView.onRefreshComplete();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        scrollView.onRefreshComplete();
        // The refresh is ended here as well, and a fixed not-logged-in message replaces any
        // presenter text.
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked. A return without data or a "city"
        // RegionParam throws, and the exception is caught and printed, leaving the city label and
        // list unchanged.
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
