/*
 * Shows one repair factory's details, taken from a FactoryParam passed in the launching Intent
 * under "data", and offers actions on it: a web page, its maintainers, its comments, navigation in
 * an external map app and a phone call. onCreate binds the views, then initView fills them from
 * mParam, initEvent wires the back button and initData attaches a new FactoryPresenter, which
 * onDestroy detaches. The other actions are click handlers reached through the generated binder.
 * Navigation builds a map-app Intent from mParam's coordinates, and the route variant also reads a
 * start position from the "local" Bundle extra.
 */
package com.galnoza.repair.module.repair.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.DisplayUtils;
import com.galnoza.repair.common.utils.YouMeng;
import com.galnoza.repair.common.view.materialwidget.DialogAction;
import com.galnoza.repair.common.view.materialwidget.MaterialDialog;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;
import com.galnoza.repair.entity.param.FactoryParam;
import com.galnoza.repair.module.GDLocation;
import com.galnoza.repair.module.repair.presenter.FactoryPresenter;
import com.galnoza.repair.module.repair.presenter.iview.FactoryDetailView;
import com.galnoza.repair.module.repair.widget.ScoreStar;
import com.galnoza.repair.module.repair.widget.SegmentationEquilongTextView;
import com.galnoza.repair.module.ui.UIHelper;

public class FactoryActivity extends SwipeBackActivity implements FactoryDetailView{

    /**
     * These fields are package-private because the generated binder assigns them directly.
     */
    @Bind(R.id.textHeadTitle)  TextView textHeadTitlel;
    @Bind(R.id.btnBack)  TextView btnBack;

    @Bind(R.id.thumbnail)
    ImageView thumbnail;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.address)
    TextView address;

    @Bind(R.id.tag)
    SegmentationEquilongTextView tag;

    @Bind(R.id.scoreText) TextView scoreText;
    @Bind(R.id.starScore)
    ScoreStar scoreStar;

    @Bind(R.id.serviceArea) TextView serviceArea;
    @Bind(R.id.jixiu) TextView jixiu;
    @Bind(R.id.banjin) TextView banjin;
    @Bind(R.id.youqi) TextView youqi;
    @Bind(R.id.diangong) TextView diangong;
    @Bind(R.id.brandConcept) TextView brandConcept;
    /**
     * Holds the factory shown on this screen, read once in onCreate; every handler reads it
     * without a null check.
     */
    FactoryParam  mParam;

    FactoryPresenter presenter;

    MaterialDialog callDialog;

    /**
     * Holds the starting position for the route in doBDNavg, with "lat" and "lng" stored as
     * strings.
     */
    Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory);
        ButterKnife.bind(this);

        // A missing "data" extra leaves mParam null, and initView then throws. A missing "local"
        // extra is only felt in doBDNavg, whose catch swallows the resulting exception.
        mParam=(FactoryParam)getIntent().getSerializableExtra("data");
        bundle=getIntent().getBundleExtra("local");
        // initView must come after the extras are read because it dereferences mParam immediately.
        initView();
        initEvent();
        initData();
    }

    void initView(){
        textHeadTitlel.setText("汽修厂详情");
        btnBack.setText("列表");

        DisplayUtils.displayLowQualityInImageWithBigImage(mParam.thumbnail, thumbnail);
        name.setText(mParam.name);
        address.setText(mParam.address);
        // The same score drives both the star widget and the text, which is the score with a unit
        // suffix appended by string concatenation.
        scoreStar.set_star_index(mParam.score);
        scoreText.setText(mParam.score+" 分");
        tag.set_data(mParam.brand, ",");

        serviceArea.setText(mParam.serviceArea);
        // Each of the four trade counts is shown with the same per-person suffix.
        jixiu.setText(mParam.count_jixiu + "人");
        banjin.setText(mParam.count_banjin + "人");
        youqi.setText(mParam.count_youqi + "人");
        diangong.setText(mParam.count_diangong + "人");
        brandConcept.setText(mParam.brand_concept);

    }
    void initEvent(){
        // btnBack gets its listener here rather than from the binder, which binds it only as a
        // field.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    void initData(){
        // The presenter is only attached here and no request is sent; onDestroy relies on it being
        // non-null, which holds because initData runs in onCreate.
        presenter=new FactoryPresenter();
        presenter.attachView(this);
    }
    @OnClick(R.id.name)
    void showWeb(){
        // Opens an in-app web page titled with the factory name, whose address ends with the
        // factory id.
        UIHelper.showWeb(this,mParam.name, "http://www.repairs.example/kache-http/repair/info/"+mParam.id,true);
    }
    @OnClick(R.id.maintenanerStar)
    void showStar(){
        UIHelper.showMaintenancerList(this,mParam.id);
    }
    @OnClick(R.id.navigate)
    void showNav(){
        // The dialog lists GDLocation.mapList. onSelection compares the tapped item's text with
        // two fixed labels, so only those two entries start navigation and record NAV_ACCESS; any
        // other entry does nothing.
        new MaterialDialog.Builder(this)
                .title("选择地图")
                .items(GDLocation.mapList)
                .positiveColorRes(R.color.login_bottom_line)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (text.equals("百度")) {
                            doBDNavg();
                            YouMeng.EVENT(FactoryActivity.this,YouMeng.NAV_ACCESS);
                        }else if (text.equals("高德")){
                            doGDNavg();
                            YouMeng.EVENT(FactoryActivity.this,YouMeng.NAV_ACCESS);
                        }
                    }
                })
                .positiveText("取消")
                .show();
    }

    @OnClick(R.id.call)
    void showCallDialog(){
        // The dialog is kept in callDialog so that the button callback can dismiss it.
        callDialog= new MaterialDialog.Builder(this)
                .content("呼叫 " + mParam.tel)
                .positiveText("确认")
                .negativeText("取消")
                .positiveColorRes(R.color.login_bottom_line)
                .negativeColorRes(R.color.login_bottom_line)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callDialog.dismiss();
                        if(which.name().equals("POSITIVE")){
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mParam.tel));
                            startActivity(intent);
                            YouMeng.EVENT(FactoryActivity.this,YouMeng.CALL_ACCESS);
                        }
                    }
                }).canceledOnTouchOutside(false)
                .show();
    }

    @OnClick(R.id.comment)
    void showComment(){
        UIHelper.showComments(this,mParam.id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        presenter.detachView();
    }

    /**
     * Both FactoryDetailView callbacks are empty, so failures and login prompts from the presenter
     * have no visible effect here.
     */
    @Override
    public void onFailure(String e) {

    }

    @Override
    public void onNotLogin() {

    }

    /**
     * Sends the factory name and mParam's latitude and longitude to the map app selected by
     * setPackage. If that app is not installed, startActivity throws and the catch ends the action
     * silently.
     */
    void doGDNavg(){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("androidamap://navi?sourceApplication=2131165211"
                            + "&poiname=" + mParam.name + "&lat=" + mParam.lat + "&lon=" + mParam.lng
                            + "&dev=0&style=2"));

            //向Intent中添加属性Activity的包名（在高德地图存放的包名：com.autonavi.minimap）packagename
            intent.setPackage("com.autonavi.minimap");
            //启动Intent，跳转到高德地图
            startActivity(intent);
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Builds a driving route from the "local" start position to the factory. Both points go
     * through GDLocation.bd_encrypt_Lat and bd_encrypt_Lng, each taking a latitude and longitude
     * pair and returning one converted coordinate. Intent.getIntent parses the whole string as an
     * intent URI, which selects the scheme and the target package. A missing bundle, an unparsable
     * number, a URI syntax error or a missing app all land in the empty catch.
     */
    void doBDNavg(){
        try {
            Intent intent = Intent
                    .getIntent("intent://map/direction?"
                            + "origin=latlng:"
                            + GDLocation.bd_encrypt_Lat(Double.parseDouble(bundle.getString("lat")),
                            Double.parseDouble(bundle.getString("lng")))+","
                            +GDLocation.bd_encrypt_Lng(Double.parseDouble(bundle.getString("lat")),
                            Double.parseDouble(bundle.getString("lng")))+"|name:起点&"
                            + "destination="
                            +"目的地|latlng:"
                            + GDLocation.bd_encrypt_Lat(mParam.lat, mParam.lng)+","
                            + GDLocation.bd_encrypt_Lng(mParam.lat, mParam.lng) + "&"
                            + "mode=driving&"
                            + "src=yourCompanyName|yourAppName#Intent;"
                            + "scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); // 启动调用
        } catch (Exception e) {
        }
    }

}
