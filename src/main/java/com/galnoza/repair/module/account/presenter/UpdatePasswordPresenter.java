/*
 * Sends a password change built from the public param, which the caller fills first, and reports
 * the outcome to the UpdatePasswordView. Unlike registration and reset, no verification code is
 * involved.
 */
package com.galnoza.repair.module.account.presenter;

import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.module.account.presenter.iview.UpdatePasswordView;

import rx.Subscriber;

public class UpdatePasswordPresenter extends BasePresenter<UpdatePasswordView> {

    public UpdatePasswordPresenter() {
        reservoirUtils = new ReservoirUtils();
        param = new UserParam();
    }

    private ReservoirUtils reservoirUtils;
    public UserParam param;

    public void update() {
        // Only param is sent; the subscriber removes itself from the composite when it completes.
        mCompositeSubscription.add(mDataManager.doUpdatePassword(param).subscribe(new Subscriber<ResultComm>() {
            @Override
            public void onCompleted() {
                if (null != mCompositeSubscription)
                    mCompositeSubscription.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.d(e.getMessage());
                } catch (Throwable e2) {
                    e2.getMessage();
                } finally {
                    // Here the failure text is the exception's toString, which gives its class
                    // name followed by its message.
                    getMvpView().onFailure(e.toString());
                }
            }

            @Override
            public void onNext(ResultComm resultComm) {
                if (getMvpView() != null) {
                    // Status 0 means success and 1000 means not logged in; any other status goes
                    // to onUpdateError with the server's msg, not to onFailure.
                    if (resultComm.status == 0) {
                        getMvpView().onUpdateSuccess();
                    } else if (resultComm.status == 1000) {
                        getMvpView().onNotLogin();
                    } else {
                        getMvpView().onUpdateError(resultComm.msg);
                    }
                }
            }

        }));
    }
}
