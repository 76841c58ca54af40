/*
 * Requests the sub-order list in one call and routes the reply by status: 0 to getOrderList, 1000
 * to onNotLogin, and any other status to onFailure with the server's msg. The subscription is
 * tracked in mCompositeSubscription until it completes.
 */
package com.galnoza.repair.module.account.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultSubOrderList;
import com.galnoza.repair.module.account.presenter.iview.MySubOrderView;

import rx.Subscriber;

public class MySubOrderPresenter extends BasePresenter<MySubOrderView> {
    /**
     * 下级司机的订单
     */
    public void getSubOrder() {
        mCompositeSubscription.add(mDataManager.getSubOrder()
                .subscribe(new Subscriber<ResultSubOrderList>() {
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
                    public void onNext(ResultSubOrderList resultSubOrderList) {
                        if (getMvpView() != null) {
                            if (resultSubOrderList.status == 0) {
                                // getOrderList is the view's success callback, not a getter, and
                                // it receives the whole result object.
                                getMvpView().getOrderList(resultSubOrderList);
                            } else if (resultSubOrderList.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultSubOrderList.msg);
                            }
                        }
                    }
                }));
    }
}
