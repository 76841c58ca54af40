/*
 * Fetches one user's profile by uid and reports it to a WbPersonView. Status 0 goes to
 * onGetPersonSuccess, any other status passes the server's msg to onFailure, and a stream error
 * sends a fixed failure text. The subscription joins mCompositeSubscription and leaves it when the
 * call completes.
 */
package com.galnoza.repair.module.weibo.presenter;

import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.module.weibo.presenter.impl.WbPersonView;

import rx.Subscriber;

public class WbPersonPresenter extends BasePresenter<WbPersonView> {

    public void getPerson(int uid){
        mCompositeSubscription.add(mDataManager.getWbPerson(uid)
                .subscribe(new Subscriber<ResultUser>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable ex) {
                            ex.getMessage();
                        } finally {
                            getMvpView().onFailure("获取失败");
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        // A result that arrives after the view has detached is dropped.
                        if (getMvpView() != null) {
                            if (resultUser.status == 0) {
                                getMvpView().onGetPersonSuccess(resultUser);
                            }else {
                                getMvpView().onFailure(resultUser.msg);
                            }
                        }
                    }
                })
        );
    }
}
