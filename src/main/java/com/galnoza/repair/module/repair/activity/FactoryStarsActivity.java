/*
 * Lists a factory's star maintainers and lets the user call one or rate them good, normal or bad.
 * initData creates a FactoryStarsPresenter for factoryId, attaches this activity, and requests the
 * list and the user info; results come back through the FactoryStarsView callbacks. A list result
 * replaces the adapter contents. A successful rating shows a toast and requests the list again so
 * the counts refresh. Rating needs userParam, which is set only by onGetUserInfo; until then a
 * rating tap shows the login prompt instead.
 */
package com.galnoza.repair.module.repair.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.MaintenancerParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultMaintenancerRanking;
import com.galnoza.repair.module.repair.presenter.FactoryStarsPresenter;
import com.galnoza.repair.module.repair.presenter.iview.FactoryStarsView;

public class FactoryStarsActivity extends SwipeBackActivity implements FactoryStarsView {
    /**
     * These are the rating type strings that DoEvaluateListener passes unchanged to
     * presenter.doEvaluate.
     */
    private static String GOOD = "good";
    private static String NORMAL = "normal";
    private static String BAD = "bad";
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    TextView btnBack;
    @Bind(R.id.listView)
    ListView listView;
    QuickAdapter<MaintenancerParam> adapter;
    FactoryStarsPresenter presenter;
    /**
     * This stays null until onGetUserInfo runs, and a null value blocks rating.
     */
    UserParam userParam;
    MaterialDialog callDialog;
    private int factoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenancer_ranking);
        ButterKnife.bind(this);
        // The "data" Bundle extra must be present or this line throws. A Bundle without
        // "factoryId" yields 0.
        factoryId = getIntent().getBundleExtra("data").getInt("factoryId");
        initView();
        initEvent();
        initData();
    }

    void initView() {
        textHeadTitle.setText("明星师傅");
        btnBack.setText("返回");
        // convert runs for every row the list displays. skill fills both the skillTag and skill
        // views, and the counts are turned into strings by concatenation. Each row gets new
        // listeners that capture its own phone number and maintainer id.
        adapter = new QuickAdapter<MaintenancerParam>(this, R.layout.activity_maintenancer_factory_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, MaintenancerParam item) {
                helper
                        .setText(R.id.name, item.name)
                        .setText(R.id.skillTag, item.skill)
                        .setText(R.id.skill, item.skill)
                        .setText(R.id.intro, item.intro)
                        .setText(R.id.evaluateGood, "" + item.evaluateGood)
                        .setText(R.id.evaluateNormal, "" + item.evaluateNormal)
                        .setText(R.id.evaluateBad, "" + item.evaluateBad)
                        .setImageUrl(R.id.logo, item.face)
                        .setOnClickListener(R.id.callLayout, new MakeCallListener(item.phone))
                        .setOnClickListener(R.id.good, new DoEvaluateListener(item.id, GOOD))
                        .setOnClickListener(R.id.normal, new DoEvaluateListener(item.id, NORMAL))
                        .setOnClickListener(R.id.bad, new DoEvaluateListener(item.id, BAD))
                ;
            }
        };
        listView.setAdapter(adapter);
    }

    void initEvent() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void initData() {
        presenter = new FactoryStarsPresenter(factoryId);
        presenter.attachView(this);
        // Both requests go out together, so the list may appear before userParam is known;
        // DoEvaluateListener checks userParam only when tapped.
        presenter.getList();
        presenter.getUserInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onGetMaintenanerSuccess(ResultMaintenancerRanking resultMaintenancerRanking) {
        // Clearing first makes each result replace the list instead of appending to it, which
        // matters because onEvaluateSuccess reloads the list.
        adapter.clear();
        adapter.addAll(resultMaintenancerRanking.data);
        setListViewHeight();
    }

    @Override
    public void onEvaluateSuccess(ResultComm resultComm) {
        ToastUtils.show(this, "评价成功", Toast.LENGTH_SHORT);
        presenter.getList();
    }

    @Override
    public void onGetUserInfo(UserParam userParam) {
        this.userParam = userParam;
    }

    @Override
    public void onNotLoggedIn() {
        ToastUtils.show(this, "请先登录", Toast.LENGTH_SHORT);
    }

    @Override
    public void onEvaluateFailed(String msg) {
        // A null message from the presenter falls back to the generic failure text.
        ToastUtils.show(this, (msg == null ? "评价失败" : msg), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this, "获取失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {

    }

    /**
     * Builds every row through the adapter, measures it with unspecified width and height, and
     * sums the heights plus one divider between each pair of rows. Example: 3 rows of 120 px with
     * a 2 px divider give 360 + 2 × 2 = 364. With no rows the result is minus one divider height.
     * The value is written into the list's existing LayoutParams object.
     */
    void setListViewHeight() {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
    }

    /**
     * Carries one row's phone number. Every instance writes the shared callDialog field, so the
     * callback dismisses the most recently shown dialog.
     */
    class MakeCallListener implements View.OnClickListener {
        String number;

        public MakeCallListener(String number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            callDialog = new MaterialDialog.Builder(FactoryStarsActivity.this)
                    .content("呼叫 " + number)
                    .positiveText("确认")
                    .negativeText("取消")
                    .positiveColorRes(R.color.login_bottom_line)
                    .negativeColorRes(R.color.login_bottom_line)
                    .onAny(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            callDialog.dismiss();
                            // As in FactoryActivity, only the POSITIVE action dials, and
                            // ACTION_CALL needs the CALL_PHONE permission.
                            if (which.name().equals("POSITIVE")) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                startActivity(intent);
                            }
                        }
                    }).canceledOnTouchOutside(false)
                    .show();
        }
    }

    /**
     * Holds one row's maintainer id and rating type. The login check happens at click time, so
     * rows bound before the user info arrived still work once it has.
     */
    class DoEvaluateListener implements View.OnClickListener {
        private int mId;
        private String type;

        public DoEvaluateListener(int id, String type) {
            mId = id;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (userParam == null) {
                ToastUtils.show(FactoryStarsActivity.this, "请先登录", Toast.LENGTH_SHORT);
            } else {
                presenter.doEvaluate(mId, type);
            }
        }
    }
}
