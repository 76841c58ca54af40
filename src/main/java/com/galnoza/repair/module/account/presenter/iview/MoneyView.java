/*
 * Callbacks delivering money-detail results and the outcome of a withdrawal request, each as a
 * parsed response object.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultMoneyDetail;

public interface MoneyView extends MvpView{

    void onGetDetail(ResultMoneyDetail result);

    void onDoWithDrwals(ResultComm result);
}
