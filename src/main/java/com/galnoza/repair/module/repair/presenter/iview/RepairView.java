/*
 * Callback interface extending MvpView that receives a ResultRepairList, a location-error signal
 * carrying no data, and the ResultComm from order creation.
 */
package com.galnoza.repair.module.repair.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultRepairList;

public interface RepairView extends MvpView {

    void onGetListSuccess(ResultRepairList result);

    void onGetLocationError();

    void onOrderCreate(ResultComm result);
}
