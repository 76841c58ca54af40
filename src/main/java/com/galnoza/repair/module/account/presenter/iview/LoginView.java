/*
 * Callbacks for the login screen: one delivers stored user parameters, the other the logged-in
 * user.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultUser;

public interface LoginView extends MvpView{

    void onGetUserSuccess(UserParam user);

    void onLoginSuccess(ResultUser user);

}
