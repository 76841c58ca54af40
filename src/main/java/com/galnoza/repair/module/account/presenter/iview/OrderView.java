/*
 * Single callback delivering a successfully loaded order list from a presenter to the view.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultOrderList;

public interface OrderView extends MvpView{

    void onGetOrderListSuccess(ResultOrderList result);

}
