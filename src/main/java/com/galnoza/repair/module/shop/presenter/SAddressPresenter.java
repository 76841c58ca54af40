/*
 * Loads regions for the level given by regionId through the data manager and reports the outcome
 * to the attached SAddressView. A status of 0 delivers the regions, 1000 signals a missing login
 * and any other status passes the server message on as a failure.
 */
package com.galnoza.repair.module.shop.presenter;

import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultRegion;
import com.galnoza.repair.module.shop.presenter.iview.SAddressView;

import rx.Subscriber;
import rx.Subscription;

public class SAddressPresenter extends BasePresenter<SAddressView> {
    private ReservoirUtils reservoirUtils = new ReservoirUtils();
    /**
     * Public so the caller can set it before each getData call; it is read when the request is
     * built.
     */
    public int regionId = 0;

    public SAddressPresenter() {
    }

    public void getData() {
        Subscription subscription = mDataManager.getRegion(regionId).subscribe(new Subscriber<ResultRegion>() {
            @Override
            public void onCompleted() {
                // Finished subscribers are dropped from the composite so it does not keep
                // completed requests.
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    // Running in finally, the failure report reaches the view even when logging
                    // throws.
                    getMvpView().onFailure(e.toString());
                }
            }

            @Override
            public void onNext(ResultRegion resultRegion) {
                if (getMvpView() != null) {
                    if (resultRegion.status == 0) {
                        getMvpView().onGetDataSuccess(resultRegion);
                    } else if (resultRegion.status == 1000) {
                        getMvpView().onNotLogin();
                    } else {
                        getMvpView().onFailure(resultRegion.msg);
                    }
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }
}
