/*
 * Shows a pull-to-refresh list of shops with an image banner above it, driven by a ShopPresenter
 * that first obtains a location and then loads shops for the current area code. The presenter is
 * created and attached only after the views, adapter and listeners are set up, and its onGetList,
 * onFailure and onNotLogin callbacks each end the refresh. A city picked in another screen comes
 * back through onActivityResult, which rewrites the presenter's area code and reloads the list.
 */
package com.galnoza.repair.module.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galnoza.repair.common.view.convenientbanner.ConvenientBanner;
import com.galnoza.repair.common.view.convenientbanner.holder.CBViewHolderCreator;
import com.galnoza.repair.common.view.convenientbanner.holder.NetworkImageHolderView;
import com.galnoza.repair.common.view.convenientbanner.listener.OnItemClickListener;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshScrollView;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.RegionParam;
import com.galnoza.repair.entity.param.ShopParam;
import com.galnoza.repair.entity.result.ResultShopList;
import com.galnoza.repair.module.main.view.SubListView;
import com.galnoza.repair.module.shop.presenter.ShopPresenter;
import com.galnoza.repair.module.shop.presenter.iview.ShopView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.HashMap;

public class ShopFragment extends Fragment implements ShopView {
    @Bind(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    @Bind(R.id.listView)
    SubListView listView;

    QuickAdapter<ShopParam> adapter;
    ShopPresenter presenter;

    @Bind(R.id.btnCity)
    TextView btnCity;
    @Bind(R.id.contentView)
    LinearLayout contentView;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    private View root;
    private Activity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_shop, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context must be set first, and the views, adapter and listeners must exist before
        // initData starts the presenter, whose callbacks fill the adapter and stop the refresh
        // view.
        context = this.getActivity();

        initView();
        initEvent();
        initData();
    }

    void initView() {
        convenientBanner.startTurning(5000);

        adapter = new QuickAdapter<ShopParam>(context, R.layout.activity_factory_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, ShopParam item) {
                DisplayUtils.displayLowQualityInImageWithSmallImage(item.logo, (ImageView) helper.getView(R.id.logo));
                // Distance is divided by 1000.0 before formatting, so a value of 2500 is shown as
                // 2.5 followed by " km"; the star score and score text are the fixed value 5 for
                // every shop.
                helper.setText(R.id.title, item.name)
                        .setText(R.id.address, "地址: " + item.address)
                        .setStarScore(R.id.starScore, 5)
                        .setText(R.id.scoreText, "5 分")
                        .setText(R.id.distance, StringFormat.fourTo5Homes(item.distance / 1000.0) + " km")
                        .setSegTextData(R.id.tag, item.brand, ",");
            }
        };
        listView.setAdapter(adapter);
        // The empty header takes ListView position 0, which is why item clicks subtract one.
        View view = View.inflate(context, R.layout.activity_null_header, null);
        listView.addHeaderView(view);
    }


    void initEvent() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull reloads only the list with the current params; it does not start a new
                // location lookup.
                presenter.getList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the first shop gives position 1, which maps to adapter index 0.
                ShopParam mParam = adapter.getItem(position - 1);
                if (mParam != null) {
                    // Without login info the user is sent to login; otherwise the shop name is
                    // recorded as an event before the shop page opens with the presenter's
                    // latitude and longitude.
                    if (!EntityConstants.checkLogInfo()) {
                        UIHelper.showLogin(context);
                    } else {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put(YouMeng.FACTORY, mParam.name);
                        YouMeng.EVENT(context, YouMeng.FACTORY_ACCESS, map);
                        UIHelper.showShop(context, mParam, presenter.params.lat, presenter.params.lng);
                    }
                }
            }
        });
    }

    private void initData() {
        presenter = new ShopPresenter(context);
        presenter.attachView(this);
        // getData starts the location lookup; the shop list is fetched only once the presenter's
        // handler receives a location result.
        presenter.getData();
    }

    @OnClick({R.id.btnCity})
    void chooseCity() {
        UIHelper.showAddressList(context);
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
        // Detaching also destroys the presenter's location helper.
        presenter.detachView();
    }

    @Override
    public void onGetList(final ResultShopList resultShopList) {
        // The list is replaced, not appended to, on every successful load.
        adapter.clear();
        adapter.addAll(resultShopList.data.list);

        scrollView.onRefreshComplete();
        // The banner is updated only when pictures arrived, so an empty or null picList keeps the
        // previous pages.
        if (resultShopList.data.picList != null && resultShopList.data.picList.size() > 0) {
            // 初始化图片轮播
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, resultShopList.data.picList)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator,
                            R.drawable.ic_page_indicator_focused});
            convenientBanner.startTurning(5000)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The clicked picture's name and link are read from the result passed
                            // to this call, so the listener follows whichever load last set it.
                            UIHelper.showWeb(context, resultShopList.data.picList.get(position).name, resultShopList.data.picList.get(position).link, false);
                        }
                    });
            if (resultShopList.data.picList.size() == 1) {
                convenientBanner.setCanLoop(false);
            } else {
                convenientBanner.setCanLoop(true);
            }
        }
    }

    @Override
    public void onGetCity(String name, String code) {
    }

    @Override
    public void onFailure(String e) {
        // Failures also end the refresh so the pull indicator does not stay visible.
        scrollView.onRefreshComplete();
        ToastUtils.show(context, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        scrollView.onRefreshComplete();
        ToastUtils.show(context, "您还未登录", Toast.LENGTH_SHORT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The picked city arrives as a RegionParam in the "city" extra; if data or the extra
            // is missing, the resulting exception is caught and printed, leaving the button text
            // and area code unchanged.
            RegionParam temp = (RegionParam) data.getExtras().get("city");
            btnCity.setText(temp.name);
            // The new area code is written into the shared query params before reloading, so later
            // pulls to refresh also use this city.
            presenter.params.areacode = temp.code;
            presenter.getList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
