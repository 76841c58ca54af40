/*
 * Second step of the extended-insurance inquiry: it receives the price result as the "data" extra,
 * loads repair factories through RepairPresenter and lists them. Tapping a factory asks for
 * confirmation, and on confirm it builds an order from the price result plus the factory id and
 * calls newOrder. onOrderCreate hides the list and shows the result layout, and from then on
 * either back control opens the home screen before finishing. The factory last tapped is kept in a
 * field and reused by showFactory.
 */
package com.galnoza.repair.module.extendInsure.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galnoza.repair.common.view.dialog.LoadingProgressDialog;
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.FactoryParam;
import com.galnoza.repair.entity.result.ResultExtendInsurePrice;
import com.galnoza.repair.entity.result.ResultRepairList;
import com.galnoza.repair.module.repair.presenter.RepairPresenter;
import com.galnoza.repair.module.repair.presenter.iview.RepairView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class ProductFactoryChooseActivity extends SwipeBackActivity implements RepairView{

    @Bind(R.id.textHeadTitle)
    TextView title;

    @Bind(R.id.listView)
    PullToRefreshListView listView;

    @Bind(R.id.resultLayout)
    LinearLayout result;

    LoadingProgressDialog progressDialog;

    RepairPresenter presenter;

    QuickAdapter<FactoryParam> adapter;

    /**
     * Factory from the most recent list tap; it is set before the confirmation dialog and read by
     * both the order submission and showFactory.
     */
    FactoryParam factory;

    /**
     * Price result passed in by the previous screen; its data and code fields feed the order
     * parameters.
     */
    ResultExtendInsurePrice param;

    @OnClick(R.id.btnBack)
    void goBack()
    {
        // A visible result layout means an order was created, so the home screen opens before this
        // one finishes; otherwise the screen simply finishes.
        if(result.getVisibility() == View.VISIBLE) {
            UIHelper.showHome(this);
            finish();
        }else
            finish();

    }

    @OnClick(R.id.goBack)
    void goBack2()
    {
        // Same behaviour as goBack, bound to the goBack view instead of the header back button.
        if(result.getVisibility() == View.VISIBLE) {
            UIHelper.showHome(this);
            finish();
        }else
            finish();

    }

    @OnClick(R.id.showFactory)
    void showFactory()
    {
        HashMap<String, String> map = new HashMap<>();
        // Records a factory access event tagged with the factory name, then opens the factory page
        // with the presenter's current coordinates.
        map.put(YouMeng.FACTORY, factory.name);
        YouMeng.EVENT(this, YouMeng.FACTORY_ACCESS, map);
        UIHelper.showFactory(this, factory, presenter.params.lat, presenter.params.lng);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; a missing extra leaves param null.
        param = (ResultExtendInsurePrice) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_extend_factory);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    void initView()
    {
        title.setText("产品询价");
        progressDialog = LoadingProgressDialog.createDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        adapter = new QuickAdapter<FactoryParam>(ProductFactoryChooseActivity.this,
                R.layout.item_extend_factory) {
            @Override
            protected void convert(BaseAdapterHelper helper, FactoryParam item) {
                // Each row shows logo, name, address, star score with numeric text, distance and
                // brand tags split on commas.
                DisplayUtils.displayLowQualityInImageWithSmallImage(item.logo, (ImageView)helper.getView(R.id.logo));
                // Distance is divided by 1000.0, so 2500 becomes 2.5 before
                // StringFormat.fourTo5Homes formats it and " km" is appended.
                helper.setText(R.id.title, item.name)
                        .setText(R.id.address, "地址: " + item.address)
                        .setStarScore(R.id.starScore, item.score)
                        .setText(R.id.scoreText, item.score + " 分")
                        .setText(R.id.distance, StringFormat.fourTo5Homes(item.distance / 1000.0) + " km")
                        .setSegTextData(R.id.tag, item.brand, ",");
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are offset by one against adapter items, so tapping position 1
                // selects item 0.
                factory = adapter.getItem(position - 1);
                if (factory != null) {
                    new MaterialDialog.Builder(ProductFactoryChooseActivity.this)
                            .content("是否前往此修理厂验车 ?")
                            .positiveText("前往")
                            .positiveColorRes(R.color.login_bottom_line)
                            .negativeColorRes(R.color.login_bottom_line)
                            .negativeText("取消")
                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Only the positive action submits an order; any other button
                                    // leaves it unsent.
                                    if (which.name().equals("POSITIVE")) {
                                        progressDialog.setMessage("提交中...");
                                        progressDialog.show();
                                       // Order payload: car year and car type from the price
                                       // result, its chosen value under insYear, plus the factory
                                       // id.
                                       Map<String, Object> params = new HashMap<String, Object>();
                                        params.put("carYear", param.data.carYear);
                                        params.put("carType", param.data.carType);
                                        params.put("insYear", param.data.chosen);
                                        // The promo code is included only when it is non-null and
                                        // non-empty.
                                        if(param.code != null && !param.code.isEmpty())
                                            params.put("oPromoCode", param.code);
                                        params.put("fid", factory.id);
                                        presenter.newOrder(params);
                                    }
                                }
                            })
                            .canceledOnTouchOutside(false)
                            .show();
                }

            }
        });
    }

    void initData()
    {
        // The presenter is created and attached before getAllData so its results can reach this
        // view.
        presenter = new RepairPresenter(this);
        presenter.attachView(this);
        presenter.getAllData();
    }

    @Override
    public void onGetListSuccess(ResultRepairList repairList) {
        // The list is replaced, not appended, then the pull-to-refresh indicator is stopped.
        adapter.clear();
        adapter.addAll(repairList.data.list);
        listView.onRefreshComplete();
    }

    @Override
    public void onGetLocationError() {
        // A location failure only shows a message and stops refreshing; the list keeps its current
        // rows.
        ToastUtils.show(this, "获取位置信息失败", Toast.LENGTH_SHORT);
        listView.onRefreshComplete();
    }

    @Override
    public void onOrderCreate(ResultComm resultComm) {
        // Swapping the list for the result layout also switches both back controls to their
        // home-screen path.
        progressDialog.dismiss();
        listView.setVisibility(View.GONE);
        result.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String e) {
        // Dismisses the dialog and ends any refresh, so one handler covers a failure from either
        // loading or ordering.
        progressDialog.dismiss();
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
        listView.onRefreshComplete();
    }

    @Override
    public void onNotLogin() {
        progressDialog.dismiss();
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Login info is cleared before the login screen opens; this screen is not finished.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData created the presenter.
        if(presenter != null)
        {
            presenter.detachView();
        }
    }
}
