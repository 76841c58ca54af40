/*
 * Single callback through which a presenter delivers extended-insurance repair data to its view.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultExtendInsureRepair;

public interface ExtendInsureRepairView extends MvpView{
    void onGetDataSuccess(ResultExtendInsureRepair result);
}
