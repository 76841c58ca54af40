/*
 * Callbacks that either deliver the current extended-insurance order or signal that no current
 * order exists.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultExtendInsure;

public interface MyExtendInsureView extends MvpView{

    void onGetExtendOrder(ResultExtendInsure result);

    void hasNoCurrentOrder();
}
