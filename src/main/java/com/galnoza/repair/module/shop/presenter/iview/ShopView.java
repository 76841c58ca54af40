/*
 * Callbacks for a shop view: one receives the loaded shop list, the other a city with its region.
 */
package com.galnoza.repair.module.shop.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultShopList;

public interface ShopView extends MvpView {
    void onGetList(ResultShopList result);
    void onGetCity(String city,String region);
}
