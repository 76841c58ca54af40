/*
 * Fetches a price for a given year and type through the data manager and hands the outcome to the
 * attached ExtendInsureView. The request's subscriber sits in the shared composite subscription
 * until it completes, and each callback first checks that a view is still attached.
 */
package com.galnoza.repair.module.extendInsure.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultExtendInsurePrice;
import com.galnoza.repair.module.extendInsure.presenter.iview.ExtendInsureView;

import rx.Subscriber;

public class ExtendInsurePresenter extends BasePresenter<ExtendInsureView> {

    public void getExtendInsurePrice(int year, int type) {
        mCompositeSubscription.add(
                mDataManager.getExtendInsurePrice(year, type)
                        .subscribe(new Subscriber<ResultExtendInsurePrice>() {
                            @Override
                            public void onCompleted() {
                                if (mCompositeSubscription != null) {
                                    // Removing the finished subscriber keeps the composite holding
                                    // only requests still in flight.
                                    mCompositeSubscription.remove(this);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null view means it detached while the request ran, so the
                                // result is dropped.
                                if (getMvpView() != null) {
                                    getMvpView().onFailure(e.toString());
                                }
                            }

                            @Override
                            public void onNext(ResultExtendInsurePrice result) {
                                if (getMvpView() != null) {
                                    // Routing by status: 0 delivers the price to checkPrice, 1000
                                    // calls onNotLogin, and any other value, such as 5, shows
                                    // result.msg through onFailure.
                                    if (result.status == 0) {
                                        getMvpView().checkPrice(result);
                                    } else if(result.status == 1000) {
                                        getMvpView().onNotLogin();
                                    }else {
                                        getMvpView().onFailure(result.msg);
                                    }
                                }
                            }
                        })
        );
    }

}
