/*
 * Shows repair factories in a pull-to-refresh list under a picture banner. When the activity is
 * created, it sets up the header, adapter and list header, then the listeners, and finally a
 * RepairPresenter that loads the data. The presenter reports back through onGetListSuccess, which
 * refills the list and banner, or through onGetLocationError or onFailure; all three end the
 * refresh spinner. Tapping a row logs an analytics event and opens that factory using the
 * presenter's coordinates.
 */
package com.galnoza.repair.module.repair.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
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
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.CarouselParam;
import com.galnoza.repair.entity.param.FactoryParam;
import com.galnoza.repair.entity.result.ResultRepairList;
import com.galnoza.repair.module.main.view.SubListView;
import com.galnoza.repair.module.repair.presenter.RepairPresenter;
import com.galnoza.repair.module.repair.presenter.iview.RepairView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.HashMap;
import java.util.List;

public class RepairFragment extends Fragment implements RepairView {
	
	/**
	 * Assigned in onActivityCreated before initView, which needs it to build the adapter.
	 */
	private Activity context ;
	RepairPresenter presenter ;
	@Bind(R.id.btnBack) TextView btnBack;
	@Bind(R.id.textHeadTitle) TextView title;
	@Bind(R.id.scrollView) PullToRefreshScrollView scrollView;
	@Bind(R.id.listView) SubListView listView;
	@Bind(R.id.contentView) LinearLayout contentView;
	@Bind(R.id.convenientBanner) ConvenientBanner convenientBanner;

	QuickAdapter<FactoryParam> adapter ;
    PagerAdapter pageAdapter;
    List<CarouselParam> carouselList;
	private View root;
	/**
	 * Banner items with tag 0 whose name contains this text open the factory submission screen.
	 */
	private String KEY = "提交修理厂";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_educate, container, false);
		// Binding against root makes the fields usable before onActivityCreated runs initView.
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		initView();
		initEvent();
		initData();
	}

	void initView(){
		title.setText("维修");
        btnBack.setVisibility(View.GONE);
		adapter = new QuickAdapter<FactoryParam>(context , R.layout.activity_factory_item) {
			@Override
			protected void convert(BaseAdapterHelper helper, FactoryParam item) {
                DisplayUtils.displayLowQualityInImageWithSmallImage(item.logo, (ImageView) helper.getView(R.id.logo));
                helper.setText(R.id.title, item.name)
                        .setText(R.id.address, "地址: " + item.address)
                        .setStarScore(R.id.starScore , item.score)
                        .setText(R.id.scoreText , item.score + " 分")
                        .setText(R.id.distance, StringFormat.fourTo5Homes(item.distance/1000.0) + " km")
                        .setSegTextData(R.id.tag, item.brand, ",");
			}
		};
		listView.setAdapter(adapter);
        View view = View.inflate(context, R.layout.activity_null_header, null);
        // This header takes list position 0, which is why the click handler subtracts one to reach
        // the adapter index.
        listView.addHeaderView(view);
	}

	void initEvent(){
        // Starts turning before any pages exist; onGetListSuccess calls startTurning again once
        // pages are set.
        convenientBanner.startTurning(5000);
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // presenter is created later in initData, but this listener only fires on a user
                // pull, after that has run.
                presenter.getAllData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 maps to adapter item 0 because of the header view added in initView.
                final FactoryParam mParam = adapter.getItem(position - 1);
                if (mParam != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(YouMeng.FACTORY, mParam.name);
                    YouMeng.EVENT(context, YouMeng.FACTORY_ACCESS, map);
                    // Passes the coordinates held in the presenter's params along with the tapped
                    // factory.
                    UIHelper.showFactory(context, mParam, presenter.params.lat, presenter.params.lng);
                }
            }
        });
	}
	
	private void initData(){
		presenter = new RepairPresenter(context);
		presenter.attachView(this);
		presenter.getAllData();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with YouMeng.RESUME in onResume, so each visible period of the fragment is
		// reported to analytics.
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
	public void onGetListSuccess(final ResultRepairList repairList) {
        adapter.clear();
        adapter.addAll(repairList.data.list);
        // Ends the pull-to-refresh spinner whether or not a banner update follows.
        scrollView.onRefreshComplete();
        // With a null or empty picture list the banner keeps whatever pages it already had.
        if(repairList.data.picList!=null && repairList.data.picList.size()>0){
            convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, repairList.data.picList)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            convenientBanner.startTurning(5000).setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    final CarouselParam item = repairList.data.picList.get(position);
                    // A non-zero tag opens the item's link in a web page titled with its name. A
                    // zero tag opens the submission screen only when the name contains KEY; any
                    // other tap does nothing.
                    if (item.tag != 0) {
                        UIHelper.showWeb(context, item.name, item.link, false);
                    }else{
                        if(item.name.contains(KEY)){
                            UIHelper.showFactoryUp(context);
                        }
                    }
                }
            });
            // A single picture turns looping off; with two or more pictures, looping is turned on.
            if (repairList.data.picList.size() == 1) {
                convenientBanner.setCanLoop(false);
            } else {
                convenientBanner.setCanLoop(true);
            }
        }
	}

    @Override
    public void onGetLocationError() {
        ToastUtils.show(context, "获取位置信息失败", Toast.LENGTH_SHORT);
        scrollView.onRefreshComplete();
    }

    @Override
    public void onOrderCreate(ResultComm resultComm) {

    }

    //按各子项的测量高度重新设定 ListView 的高度
	void setListViewHeight() {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
       params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
       // Setting the params back applies the new height; with three rows of 100 px and 2 px
       // dividers it becomes 304.
       listView.setLayoutParams(params);
    }

    @Override
    public void onFailure(String e) {
        // Unlike onGetLocationError, this shows the presenter's own message text.
        ToastUtils.show(context, e,Toast.LENGTH_SHORT);
        scrollView.onRefreshComplete();
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(context, "您还未登录",Toast.LENGTH_SHORT);
    }
}
