/*
 * Callbacks a rescue list screen receives: the loaded shop list, and the city name and code found
 * by location.
 */
package com.galnoza.repair.module.rescue.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultShopList;

public interface RescueView extends MvpView {
    void onGetList(ResultShopList resultShopList);

    void onGetCity(String city, String cityId);
}
