/*
 * Callback interface extending MvpView. It receives an evaluation outcome (a ResultComm or a
 * failure message), a UserParam, a ResultMaintenancerRanking and a not-logged-in signal.
 */
package com.galnoza.repair.module.repair.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultMaintenancerRanking;

public interface FactoryStarsView extends MvpView {

    void onEvaluateSuccess(ResultComm result);

    void onEvaluateFailed(String msg);

    void onGetUserInfo(UserParam result);


    void onGetMaintenanerSuccess(ResultMaintenancerRanking result);

    void onNotLoggedIn();
}
