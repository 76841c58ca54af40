/*
 * Single callback through which a presenter delivers money-detail results to the view.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultMoneyDetail;

public interface MyExtendMoneyView extends MvpView{

    void onGetDetail(ResultMoneyDetail result);
}
