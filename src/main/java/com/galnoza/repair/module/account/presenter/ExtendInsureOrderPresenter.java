/*
 * Runs the four remote calls for extended-insurance orders: loading one order by id, paying,
 * cancelling, and listing orders filtered by a status value. Each method subscribes to a
 * DataManager observable, adds the subscriber to mCompositeSubscription, and has the subscriber
 * remove itself on completion. Every response is routed to the ExtendInsureOrderView by the same
 * rule: status 0 goes to the method's own success callback, 1000 to onNotLogin, and anything else
 * to onFailure with the server's msg. Transport errors reach onFailure with the throwable's
 * toString text. The class keeps no state of its own, so the calls are independent and may run in
 * any order.
 */
package com.galnoza.repair.module.account.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultExtendInsure;
import com.galnoza.repair.entity.result.ResultExtendInsureList;
import com.galnoza.repair.entity.result.ResultWXPay;
import com.galnoza.repair.module.account.presenter.iview.ExtendInsureOrderView;

import java.util.Map;

import rx.Subscriber;

public class ExtendInsureOrderPresenter extends BasePresenter<ExtendInsureOrderView> {
    /**
     * Loads a single order by its id and hands the whole ResultExtendInsure to getInsureItem on
     * success.
     */
    public void getOrderInfo(int id){
        mCompositeSubscription.add(mDataManager.getExtendOrder(id)
                .subscribe(new Subscriber<ResultExtendInsure>() {
                    @Override
                    public void onCompleted() {
                        // The subscriber removes itself from the composite so finished calls are
                        // not kept until detach.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ResultExtendInsure resultOrder) {
                        // Guards against a view that detached while the request was in flight.
                        if (getMvpView() != null) {
                            if (resultOrder.status == 0) {
                                getMvpView().getInsureItem(resultOrder);
                            } else if (resultOrder.status == 1000){
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultOrder.msg);
                            }
                        }
                    }
                }));
    }
    /**
     * The params map is passed to extendPay unchanged; on success the ResultWXPay response goes to
     * payResult for the view to act on.
     */
    public void orderPay(Map<String,Object> params){
        mCompositeSubscription.add(mDataManager.extendPay(params)
                .subscribe(new Subscriber<ResultWXPay>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ResultWXPay resultOrder) {
                        if (getMvpView() != null) {
                            if (resultOrder.status == 0) {
                                getMvpView().payResult(resultOrder);
                            } else if (resultOrder.status == 1000){
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultOrder.msg);
                            }
                        }
                    }
                }));
    }
    /**
     * Passes the caller's params unchanged to extendCancel; a status 0 response goes to onCancel
     * as a plain ResultComm.
     */
    public void orderCancel(Map<String,Object> params){
        mCompositeSubscription.add(mDataManager.extendCancel(params)
                .subscribe(new Subscriber<ResultComm>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ResultComm resultOrder) {
                        if (getMvpView() != null) {
                            if (resultOrder.status == 0) {
                                getMvpView().onCancel(resultOrder);
                            } else if (resultOrder.status == 1000){
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultOrder.msg);
                            }
                        }
                    }
                }));
    }
    /**
     * The status argument is the list filter sent to getExtendOrderList, not a response code; the
     * response's own status field is checked separately below.
     */
    public void getExtendOrderList(int status){
        mCompositeSubscription.add(mDataManager.getExtendOrderList(status)
                .subscribe(new Subscriber<ResultExtendInsureList>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ResultExtendInsureList resultOrder) {
                        if (getMvpView() != null) {
                            if (resultOrder.status == 0) {
                                // The full list result, not just its items, is handed to the view.
                                getMvpView().onGetInsureSuccess(resultOrder);
                            } else if (resultOrder.status == 1000){
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultOrder.msg);
                            }
                        }
                    }
                }));
    }

}
