/*
 * Callbacks for password reset: a code-request response, then a no-argument signal that the reset
 * succeeded.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultValidCode;

public interface ResetPasswordView extends MvpView{

    void onGetCodeSuccess(ResultValidCode result);

    void onResetSuccess();

}
