/*
 * Callbacks through which the presenter delivers the shop list and the located city name and code.
 */
package com.galnoza.repair.module.wheel.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultShopList;

public interface WheelView extends MvpView {

    void onGetList(ResultShopList resultShopList);

    void onGetCity(String city,String cityCode);
}
