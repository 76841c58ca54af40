/*
 * Single callback delivering extended-insurance order results from a presenter to its view.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultExtendInsureOrder;

public interface MyInsureOrderView extends MvpView{

    void onGetData(ResultExtendInsureOrder result);
}
