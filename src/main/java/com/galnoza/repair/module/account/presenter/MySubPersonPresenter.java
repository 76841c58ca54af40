/*
 * Requests the sub-person list in one call and routes the reply by status: 0 to getPersonList,
 * 1000 to onNotLogin, and any other status to onFailure with the server's msg. The subscription is
 * tracked in mCompositeSubscription until it completes.
 */
package com.galnoza.repair.module.account.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultSubPersonList;
import com.galnoza.repair.module.account.presenter.iview.MySubPersonView;

import rx.Subscriber;

public class MySubPersonPresenter extends BasePresenter<MySubPersonView> {
    /**
     * 获取下级人员列表
     */
    public void getSubPerson() {
        mCompositeSubscription.add(mDataManager.getSubPerson()
                .subscribe(new Subscriber<ResultSubPersonList>() {
                    @Override
                    public void onCompleted() {
                        if (null != mCompositeSubscription) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors skip logging and go straight to onFailure as the
                        // exception's toString.
                        getMvpView().onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ResultSubPersonList resultSubPersonList) {
                        if (getMvpView() != null) {
                            if (resultSubPersonList.status == 0) {
                                // getPersonList is the view's success callback, not a getter, and
                                // it receives the whole result object.
                                getMvpView().getPersonList(resultSubPersonList);
                            } else if (resultSubPersonList.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultSubPersonList.msg);
                            }
                        }
                    }
                }));
    }
}
