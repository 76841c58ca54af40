/*
 * Single callback delivering the ResultMyLV response from a presenter to its view.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultMyLV;

public interface MyLvView extends MvpView{
    void onGetMyLV(ResultMyLV result);
}
