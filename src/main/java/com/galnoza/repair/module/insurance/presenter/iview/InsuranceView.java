/*
 * Callbacks through which the implementing view, an MvpView, receives user info, a not-logged-in
 * notice, the insurance list, and success or failure of the city lookup.
 */
package com.galnoza.repair.module.insurance.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultCity;
import com.galnoza.repair.entity.result.ResultInsuranceList;

public interface InsuranceView extends MvpView {
    public void onGetUserInfo(UserParam userParam);

    public void onNotLoggedIn();


    public void onGetInsuranceListSuccess(ResultInsuranceList result);

    public void onGetCitySuccess(ResultCity result);

    public void onGetCityError();

}
