/*
 * Loads the current extended-protection order for MyExtendInsureView and maps the reply status to
 * one of the view's outcomes. Statuses 0, 1000, 200 and 300 each have their own path, and any
 * other status shows the server's msg.
 */
package com.galnoza.repair.module.account.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultExtendInsure;
import com.galnoza.repair.module.account.presenter.iview.MyExtendInsureView;

import rx.Subscriber;

public class MyExtendInsurePresenter extends BasePresenter<MyExtendInsureView> {
    /**
     * 获取保单信息
     */
    public void getCurrentOrder() {
        mCompositeSubscription.add(mDataManager.getCurrentOrder()
                .subscribe(new Subscriber<ResultExtendInsure>() {
                    @Override
                    public void onCompleted() {
                        if (null != mCompositeSubscription) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    // Errors go straight to onFailure as the exception's toString, with no logging
                    // step.
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ResultExtendInsure resultExtendInsure) {
                        if (getMvpView() != null) {
                            if (resultExtendInsure.status == 0) {
                                getMvpView().onGetExtendOrder(resultExtendInsure);
                            } else if (resultExtendInsure.status == 1000) {
                                getMvpView().onNotLogin();
                            } else if (resultExtendInsure.status == 200) {
                                //没有当前保障
                                getMvpView().hasNoCurrentOrder();
                            } else if (resultExtendInsure.status == 300) {
                                //多张生效中的保单
                                getMvpView().onFailure("当前有多单生效中的保单");
                            } else {
                                getMvpView().onFailure(resultExtendInsure.msg);
                            }
                        }
                    }
                }));
    }
}
