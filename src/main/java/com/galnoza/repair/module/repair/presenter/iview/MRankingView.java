/*
 * Callback interface extending MvpView with a single method that receives a
 * ResultMaintenancerRanking.
 */
package com.galnoza.repair.module.repair.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultMaintenancerRanking;

public interface MRankingView extends MvpView {


    void onGetMaintenancerRankingSuccess(ResultMaintenancerRanking result);

}
