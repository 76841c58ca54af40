/*
 * Single callback through which a presenter hands a sub-order list to the view.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultSubOrderList;

public interface MySubOrderView extends MvpView{
    void getOrderList(ResultSubOrderList orderList);
}
