/*
 * Callback contract through which a shop address view receives the loaded region data.
 */
package com.galnoza.repair.module.shop.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultRegion;

public interface SAddressView extends MvpView {
    void onGetDataSuccess(ResultRegion result);
}
