/*
 * Requests the balance detail for MyExtendMoneyView and forwards the reply: status 0 to
 * onGetDetail, 1000 to onNotLogin, and any other status to onFailure with the server's msg. The
 * subscription stays in mCompositeSubscription until it completes.
 */
package com.galnoza.repair.module.account.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultMoneyDetail;
import com.galnoza.repair.module.account.presenter.iview.MyExtendMoneyView;

import rx.Subscriber;

/**
 * Loads the balance changes shown by the balance detail screen.
 */
public class MyExtendMoneyPresenter extends BasePresenter<MyExtendMoneyView> {

    /**
     * Uses the same data-manager call as MoneyPresenter.getDetail, so both screens receive the
     * same ResultMoneyDetail.
     */
    public void getDetail() {
        mCompositeSubscription.add(mDataManager.getMoneyDetail()
                .subscribe(new Subscriber<ResultMoneyDetail>() {
                    @Override
                    public void onCompleted() {
                        if (null != mCompositeSubscription) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both callbacks check for a view first, so a reply or error that arrives
                        // after the view has detached is dropped instead of delivered.
                        if (getMvpView() != null) {
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultMoneyDetail result) {
                        if (getMvpView() != null) {
                            if (result.status == 0) {
                                getMvpView().onGetDetail(result);
                            } else if (result.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }
}
