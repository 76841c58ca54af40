/*
 * Lets the user pick a region step by step and returns the choice to the caller as an activity
 * result. onCreate wires three list views to adapters over provinceList, cityList and countyList,
 * attaches SAddressPresenter and asks for the top level with regionId 0. Tapping a province stores
 * it, shows the path and requests its children, using the province code as regionId. Tapping a
 * city returns the province and city with RESULT_OK and closes the screen. curStep is set before
 * each request, and onGetDataSuccess reads it to decide which list the sorted response replaces.
 */
package com.galnoza.repair.module.shop.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnoza.repair.R;
import com.galnoza.repair.common.utils.CharacterParser;
import com.galnoza.repair.common.utils.PinyinComparator;
import com.galnoza.repair.common.utils.ToastUtils;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.RegionParam;
import com.galnoza.repair.entity.result.ResultRegion;
import com.galnoza.repair.module.shop.adapter.SelectAddressAdapter;
import com.galnoza.repair.module.shop.presenter.SAddressPresenter;
import com.galnoza.repair.module.shop.presenter.iview.SAddressView;
import com.galnoza.repair.module.ui.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectAddressActivity extends Activity implements SAddressView {

    private LinearLayout provinceLayout, cityLayout, countyLayout;
    private LinearLayout selectAddressLayout;

    private TextView textHeadTitle, selectAddressTV;
    private ListView provinceLV, cityLV, countyLV;
    private SelectAddressAdapter provinceAdapter, cityAdapter, countyAdapter;

    private List<RegionParam> provinceList = new ArrayList<>();
    private List<RegionParam> cityList = new ArrayList<>();
    private List<RegionParam> countyList = new ArrayList<>();

    /**
     * 1 means the province list is showing and 2 the city list. onGetDataSuccess routes each
     * response by this value, so it must be set before presenter.getData is called.
     */
    private int curStep = 1;//检查当前进度为哪一级

    private RegionParam province, city, county;

    private TextView btnBack;

    private SAddressPresenter presenter;

    private Bundle bundle;

    private ProgressDialog progressDialog;

    /**
     * Converts a region name into a string whose first letter becomes the item's sortLetters.
     */
    CharacterParser characterParser = CharacterParser.getInstance();

    PinyinComparator pinyinComparator = new PinyinComparator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        provinceLayout = (LinearLayout) findViewById(R.id.select_list_province_layout);
        cityLayout = (LinearLayout) findViewById(R.id.select_list_city_layout);
        countyLayout = (LinearLayout) findViewById(R.id.select_list_county_layout);
        selectAddressLayout = (LinearLayout) findViewById(R.id.select_address_layout);
        selectAddressTV = (TextView) findViewById(R.id.select_address_content);

        provinceLV = (ListView) findViewById(R.id.list_province);
        provinceLV.setDividerHeight(1);
        provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                province = (RegionParam) adapterView.getAdapter().getItem(position);
                // Runs before loadCity, so the path bar shows the chosen province while its cities
                // load.
                updateAddress();
                loadCity(province);
            }
        });

        textHeadTitle = (TextView) findViewById(R.id.textHeadTitle);
        textHeadTitle.setText("选择地址");
        cityLV = (ListView) findViewById(R.id.list_city);
        cityLV.setDividerHeight(1);
        cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                city = (RegionParam) adapterView.getAdapter().getItem(position);

                Intent returnIntent = new Intent();
                // The chosen regions go back under the keys "province" and "city"; putExtra only
                // accepts RegionParam because it is Serializable or Parcelable.
                returnIntent.putExtra("province", province);
                returnIntent.putExtra("city", city);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        countyLV = (ListView) findViewById(R.id.list_county);
        countyLV.setDividerHeight(1);
        countyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                county = (RegionParam) adapterView.getAdapter().getItem(position);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("province", province);
                returnIntent.putExtra("city", city);
                returnIntent.putExtra("county", county);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        // Each adapter wraps the list object itself. onGetDataSuccess therefore has to clear and
        // refill these same lists, not replace them, for notifyDataSetChanged to show the new
        // rows.
        provinceAdapter = new SelectAddressAdapter(this, provinceList);
        provinceLV.setAdapter(provinceAdapter);
        cityAdapter = new SelectAddressAdapter(this, cityList);
        cityLV.setAdapter(cityAdapter);
        countyAdapter = new SelectAddressAdapter(this, countyList);
        countyLV.setAdapter(countyAdapter);

        btnBack = (TextView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult leaves the result as canceled, with no data Intent.
                finish();
            }
        });

        presenter = new SAddressPresenter();
        presenter.attachView(this);

        loadProvince();
    }

    /**
     * 更新所选位置
     */
    private void updateAddress() {
        // Nothing is shown until a province is chosen. With only a province the text ends in " >
        // ", and the city name is added after it once city is set.
        if (province != null) {

            selectAddressLayout.setVisibility(View.VISIBLE);
            String address = province.name + " > ";
            if (city != null) {
                address += city.name;
            }
            selectAddressTV.setText(address);
        }
    }

    private void loadProvince() {
        // regionId 0 asks the presenter for the top level, which goes into provinceList because
        // curStep is 1.
        curStep = 1;
        presenter.regionId = 0;
        presenter.getData();

    }

    private void loadCity(RegionParam parentRegionParam) {
        // Switches to the city list straight away; its rows appear when the response comes in.
        provinceLayout.setVisibility(View.GONE);
        cityLayout.setVisibility(View.VISIBLE);
        curStep = 2;

        // The parent code must be a decimal integer string. Otherwise parseInt throws
        // NumberFormatException and no request is sent.
        presenter.regionId = Integer.parseInt(parentRegionParam.code);

        presenter.getData();
    }

    @Override
    public void onGetDataSuccess(ResultRegion resultRegion) {
        for (RegionParam item : resultRegion.list) {
            // Each item gets a sort key before sorting. If the converted name starts with 'h',
            // sortString is "H" and is kept; if it starts with a digit or a symbol, the key
            // becomes "#".
            String pinyin = characterParser.getSelling(item.name);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                item.sortLetters = sortString.toUpperCase();
            } else {
                item.sortLetters = "#";
            }
        }

        // pinyinComparator orders items by these keys, so sortLetters must be filled in before
        // this sort.
        Collections.sort(resultRegion.list, pinyinComparator);

        // The response goes to whichever level curStep names at the moment it arrives.
        if (curStep == 1) {
            provinceList.clear();
            provinceList.addAll(resultRegion.list);
            provinceAdapter.notifyDataSetChanged();


        } else if (curStep == 2) {
            cityList.clear();
            cityList.addAll(resultRegion.list);
            cityAdapter.notifyDataSetChanged();

        } else if (curStep == 3) {
            countyList.clear();
            countyList.addAll(resultRegion.list);
            countyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();       
    }

    @Override
    public void onFailure(String e) {
        ToastUtils.show(this, e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNotLogin() {
        ToastUtils.show(this, "您还未登录", Toast.LENGTH_SHORT);
        // Clears the stored login info, then opens the login screen.
        EntityConstants.clearLogInfo();
        UIHelper.showLogin(this);
    }
}
