/*
 * Loads the repair records for one extended-insurance order by id and reports them to the
 * ExtendInsureRepairView. The response follows the same routing as the other presenters here:
 * status 0 goes to onGetDataSuccess, 1000 to onNotLogin, and any other status to onFailure with
 * the server's msg.
 */
package com.galnoza.repair.module.account.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultExtendInsureRepair;
import com.galnoza.repair.module.account.presenter.iview.ExtendInsureRepairView;

import rx.Subscriber;

public class ExtendInsureRepairPresenter extends BasePresenter<ExtendInsureRepairView> {
    /**
     * The subscriber joins mCompositeSubscription and removes itself on completion; a transport
     * error reaches onFailure with the throwable's toString text.
     */
    public void getOrderRepairList(int id){
        mCompositeSubscription.add(mDataManager.getOrderRepair(id)
                .subscribe(new Subscriber<ResultExtendInsureRepair>() {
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
                    public void onNext(ResultExtendInsureRepair result) {
                        // The null check covers a view that detached before the response arrived.
                        if (getMvpView() != null) {
                            if (result.status == 0) {
                                getMvpView().onGetDataSuccess(result);
                            } else if (result.status == 1000){
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }
                    }
                }));
    }
}
