/*
 * Shows a pull-to-refresh list of insurance entries for one city, plus a popup list for choosing
 * that city. On startup it builds both adapters and registers the refresh listener. It then
 * creates an InsurancePresenter, attaches itself, and requests the cities and the list; the
 * presenter answers through the InsuranceView callbacks, which refill the adapters. Choosing a
 * city relabels the button and has the presenter reload the list for that city code, and the same
 * code decides which city row shows a tick.
 */
package com.galnoza.repair.module.insurance.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.adapter.BaseAdapterHelper;
import com.galnoza.repair.common.adapter.QuickAdapter;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshBase;
import com.galnoza.repair.common.view.pulltorefresh.PullToRefreshListView;
import com.galnoza.repair.entity.param.CityParam;
import com.galnoza.repair.entity.param.InsuranceParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultCity;
import com.galnoza.repair.entity.result.ResultInsuranceList;
import com.galnoza.repair.module.insurance.presenter.InsurancePresenter;
import com.galnoza.repair.module.insurance.presenter.iview.InsuranceView;

/**
 * @desc 保险
 */
public class InsuranceFragment extends Fragment implements InsuranceView {

    private View root;
    InsurancePresenter presenter;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    QuickAdapter<InsuranceParam> adapter;
    QuickAdapter<CityParam> cityAdapter;
    @Bind(R.id.btnCity)
    TextView btnCity;
    PopupWindow cityPopWindow;
    private Activity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here so that listView is ready when onActivityCreated calls initView.
        root = inflater.inflate(R.layout.fragment_consult, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView builds the adapters that the presenter callbacks started in
        // initData go on to fill.
        context = getActivity();
        initView();
        initEvent();
        initData();
    }

    void initView() {
        //城市
        cityAdapter = new QuickAdapter<CityParam>(context, R.layout.dialog_option_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, CityParam item) {

                // Alternating background: positions 0, 2 and 4 are grey, and positions 1, 3 and 5
                // are white.
                if (helper.getPosition() % 2 == 0) {//隔行着色
                    helper.setBackgroundRes(R.id.name, R.color.city_list_bg_grey);
                } else {
                    helper.setBackgroundRes(R.id.name, R.color.white);
                }
                helper.setText(R.id.name, item.name);
                // The drawable is cleared first so a reused row keeps no tick from its previous
                // item; only the row whose city_code equals the presenter's areacode gets one.
                helper.clearTextDrawable(R.id.name);
                if (presenter.areacode == item.city_code)//选中城市
                    helper.setDrawableRight(R.id.name, R.mipmap.icon_gou);
            }
        };
        //保险
        adapter = new QuickAdapter<InsuranceParam>(context, R.layout.activity_insurance_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, InsuranceParam item) {
                // Each bound row gets a fresh SureListener on its btnSure button.
                helper.setText(R.id.name, item.name)
                        .setText(R.id.address, "地址: "+item.address)
                        .setImageUrl(R.id.thumbnail, item.thumbnail)
                        .setOnClickListener(R.id.btnSure,new SureListener());
            }
        };
        listView.setAdapter(adapter);
    }

    void initEvent() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refetches the list for the current areacode; the indicator is stopped in
                // onGetInsuranceListSuccess or onFailure.
                presenter.getInsuranceList();
            }
        });
    }

    private void initData() {
        // The presenter is created only here, after the adapters exist, so the callbacks triggered
        // by getCity and getInsuranceList find adapters ready to fill.
        presenter = new InsurancePresenter();
        presenter.attachView(this);
        presenter.getCity();
        presenter.getInsuranceList();
    }


    @OnClick(R.id.btnCity)
    void chooseCity() {
        // The popup is built on the first tap, and initCityPopWindow shows it itself. Both
        // branches set the button's right arrow to sanjiaoxing2, which the dismiss listener
        // switches back to sanjiaoxing.
        if (cityPopWindow==null) {
            Drawable drawable= getResources().getDrawable(R.mipmap.sanjiaoxing2);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnCity.setCompoundDrawables(null, null, drawable, null);
            initCityPopWindow();
        }else {
            Drawable drawable= getResources().getDrawable(R.mipmap.sanjiaoxing2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnCity.setCompoundDrawables(null, null, drawable, null);
            cityPopWindow.showAtLocation(btnCity, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onGetInsuranceListSuccess(ResultInsuranceList resultInsuranceList) {
        // Replacing rather than appending keeps refreshes and city changes from mixing old and new
        // entries; onRefreshComplete then stops the indicator.
        adapter.clear();
        adapter.addAll(resultInsuranceList.data);
        listView.onRefreshComplete();
    }

    @Override
    public void onGetCitySuccess(ResultCity resultCity) {
        // The popup's list shares this adapter, so it picks up new cities whether or not the popup
        // has been built yet.
        cityAdapter.clear();
        cityAdapter.addAll(resultCity.data);
    }

    @Override
    public void onGetCityError() {
        ToastUtils.show(context, "获取城市失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetUserInfo(UserParam userParam) {

    }

    @Override
    public void onNotLoggedIn() {

    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(context, "获取失败", Toast.LENGTH_SHORT);
        // This also stops the refresh indicator, which the failure path would otherwise leave
        // running.
        listView.onRefreshComplete();
    }

    @Override
    public void onNotLogin() {

    }

    class SureListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Opens the same dialog whichever row was tapped, since the row's item is not looked
            // at.
            showDialog();
        }
    }
    void showDialog(){
        // No button callbacks are set on the builder, so neither choice triggers any further
        // action here.
        new MaterialDialog.Builder(context)
                .title("")
                .iconRes(R.mipmap.icon_bx_one)
                .content("是否投保 ?")
                .positiveText("投保")
                .negativeText("取消")
                .show();
    }
    void initCityPopWindow() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        View viewPopWindow = inflater.inflate(R.layout.dialog_option, null, false);
        // The popup is sized from the activity window's layout attributes, and the last argument
        // makes it focusable.
        cityPopWindow = new PopupWindow(viewPopWindow, params.height, params.width, true);
        ListView cityList = (ListView) viewPopWindow.findViewById(R.id.listView);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the city name on the button and has the presenter store its code and
                // reload the list. It then dismisses the popup, which restores the arrow.
                CityParam mParam = cityAdapter.getItem(position);
                btnCity.setText(mParam.name);
                presenter.ChangeCity(mParam.city_code);
                cityPopWindow.dismiss();
            }
        });
        cityList.setAdapter(cityAdapter);
        cityPopWindow.setOutsideTouchable(true);
        viewPopWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the content view dismisses the popup; returning false leaves the
                // event unconsumed.
                if (cityPopWindow != null && cityPopWindow.isShowing()) {
                    cityPopWindow.dismiss();
                }
                return false;
            }
        });
        cityPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getResources().getDrawable(R.mipmap.sanjiaoxing);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btnCity.setCompoundDrawables(null, null, drawable, null);
            }
        });
        cityPopWindow.showAtLocation(btnCity, Gravity.CENTER, 0, 0);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, presenter callbacks see a null view and skip this fragment.
        presenter.detachView();
    }
}
