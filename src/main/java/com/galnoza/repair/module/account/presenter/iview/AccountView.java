/*
 * Callback contract a presenter uses to hand loaded user parameters to its screen.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.param.UserParam;

public interface AccountView extends MvpView {
    void onGetUserSuccess(UserParam param);
}
