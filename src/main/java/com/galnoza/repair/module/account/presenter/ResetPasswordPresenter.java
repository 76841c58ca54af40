/*
 * Runs a two-step password reset: getValidCode4Psw requests a verification code for the account
 * described by the public param, then doReset sends param with validateCode. The caller fills both
 * fields on this presenter before each step. Each subscriber is added to mCompositeSubscription,
 * removes itself on completion and reports to the ResetPasswordView: status 0 counts as success,
 * any other status shows the server's msg, and a request error shows a fixed failure text.
 */
package com.galnoza.repair.module.account.presenter;

import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultValidCode;
import com.galnoza.repair.module.account.presenter.iview.ResetPasswordView;

import rx.Subscriber;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordView> {

    public ResetPasswordPresenter(){
        reservoirUtils = new ReservoirUtils();
        // param is created up front so the view can fill it before the first request.
        param = new UserParam();
    }

    private ReservoirUtils reservoirUtils;
    public UserParam param;
    /**
     * Must hold the code the user typed before doReset is called.
     */
    public String validateCode;

    public void getValidCode4Psw(){
        mCompositeSubscription.add(mDataManager.getValidCode4Psw(param).subscribe(new Subscriber<ResultValidCode>() {
            @Override
            public void onCompleted() {
                if (null!=mCompositeSubscription)
                    mCompositeSubscription.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                // Logging failures are swallowed, so the finally block always reports the fixed
                // failure text.
                try {
                    LogUtils.d(e.getMessage());
                }catch (Throwable e2){
                    e2.getMessage();
                }finally {
                    getMvpView().onFailure("获取验证码失败");
                }
            }

            @Override
            public void onNext(ResultValidCode resultValidCode) {

                if (getMvpView()!=null) {
                    if (resultValidCode.status== 0){
                        // The whole result is passed on, so the view reads any details it needs
                        // from it.
                        getMvpView().onGetCodeSuccess(resultValidCode);
                    }else{
                        getMvpView().onFailure(resultValidCode.msg);
                    }
                }
            }

        }));
    }

    public void doReset(){
        // Sends whatever param and validateCode hold at the moment of the call.
        mCompositeSubscription.add(mDataManager.doResetPassword(param,validateCode).subscribe(new Subscriber<ResultComm>() {
            @Override
            public void onCompleted() {
                if (null!=mCompositeSubscription)
                    mCompositeSubscription.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.d(e.getMessage());
                }catch (Throwable e2){
                    e2.getMessage();
                }finally {
                    getMvpView().onFailure("重置密码失败");
                }
            }

            @Override
            public void onNext(ResultComm resultComm) {

                if (getMvpView()!=null) {
                    // A successful reset carries no payload, so onResetSuccess takes no arguments.
                    if (resultComm.status== 0){
                        getMvpView().onResetSuccess();
                    }else{
                        getMvpView().onFailure(resultComm.msg);
                    }
                }
            }

        }));
    }
}
