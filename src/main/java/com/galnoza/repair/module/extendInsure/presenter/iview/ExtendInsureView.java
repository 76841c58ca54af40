/*
 * View callbacks for the price request: checkPrice on success, onNotLogin for status 1000.
 */
package com.galnoza.repair.module.extendInsure.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultExtendInsurePrice;

public interface ExtendInsureView extends MvpView{
    void checkPrice(ResultExtendInsurePrice result);
    @Override
    void onNotLogin();
}
