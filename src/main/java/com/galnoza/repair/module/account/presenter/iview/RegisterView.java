/*
 * Callbacks for registration: one delivers the ResultValidCode response, the other the user
 * returned by a successful registration.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.entity.result.ResultValidCode;

public interface RegisterView extends MvpView{

    void onGetCodeSuccess(ResultValidCode result);

    void onDoRegisterSuccess(ResultUser result);

}
