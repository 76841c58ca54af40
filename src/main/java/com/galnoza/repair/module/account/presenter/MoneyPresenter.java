/*
 * Fetches the balance detail and submits withdrawal requests for the MoneyView. Both methods
 * subscribe to a data-manager call and track the subscription in mCompositeSubscription until it
 * completes. Replies are routed by status: 0 to the matching success callback, 1000 to onNotLogin,
 * and anything else to onFailure with the server's msg. Request errors are logged and then
 * reported through onFailure with the exception's toString.
 */
package com.galnoza.repair.module.account.presenter;

import com.esay.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultMoneyDetail;
import com.galnoza.repair.module.account.presenter.iview.MoneyView;

import java.util.Map;

import rx.Subscriber;

public class MoneyPresenter extends BasePresenter<MoneyView> {

    /**
     * Takes no arguments; the data manager's request decides which detail comes back, and it is
     * the same call MyExtendMoneyPresenter.getDetail uses.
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
                        // Logging is guarded so that a failure while logging cannot keep the
                        // finally block from reaching the view.
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable ignored) {
                            ignored.getMessage();
                        } finally {
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultMoneyDetail resultMoneyDetail) {
                        if (getMvpView() != null) {
                            if (resultMoneyDetail.status == 0) {
                                getMvpView().onGetDetail(resultMoneyDetail);
                            } else if (resultMoneyDetail.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultMoneyDetail.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * params goes to the data manager as given, with no checks or added keys here, so the caller
     * builds the whole withdrawal request.
     */
    public void withDrawls(Map<String, Object> params) {
        mCompositeSubscription.add(mDataManager.doMoneyWithDrawls(params)
                .subscribe(new Subscriber<ResultComm>() {
                    @Override
                    public void onCompleted() {
                        if (null != mCompositeSubscription) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable ignored) {
                            ignored.getMessage();
                        } finally {
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultComm resultComm) {
                        if (getMvpView() != null) {
                            // A successful withdrawal hands the whole ResultComm to the view;
                            // nothing is stored locally.
                            if (resultComm.status == 0) {
                                getMvpView().onDoWithDrwals(resultComm);
                            } else if (resultComm.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultComm.msg);
                            }
                        }
                    }
                }));
    }
}
