/*
 * Loads the level system for MyLvView in one request, routing status 0 to onGetMyLV, 1000 to
 * onNotLogin and any other status to onFailure with the server's msg. Request errors are logged
 * and then reported with the exception's toString.
 */
package com.galnoza.repair.module.account.presenter;

import com.esay.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultMyLV;
import com.galnoza.repair.module.account.presenter.iview.MyLvView;

import rx.Subscriber;

public class MyLvPresenter extends BasePresenter<MyLvView> {
    /**
     * 获取等级体系
     */
    public void getMyLV(){
        mCompositeSubscription.add(mDataManager.getMyLV()
                    .subscribe(new Subscriber<ResultMyLV>() {
                        @Override
                        public void onCompleted() {
                            // Removing the completed subscriber from the composite also
                            // unsubscribes it and keeps the composite from holding one entry for
                            // every finished call.
                            if (null != mCompositeSubscription) {
                                mCompositeSubscription.remove(this);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Anything thrown while logging is swallowed; the finally block still
                            // reports the error to the view.
                            try{
                                LogUtils.d(e.getMessage());
                            }catch (Throwable ignored){
                                ignored.getMessage();
                            }finally{
                                getMvpView().onFailure(e.toString());
                            }
                        }

                        @Override
                        public void onNext(ResultMyLV resultMyLV) {
                            if (getMvpView() != null) {
                                if (resultMyLV.status == 0) {
                                    getMvpView().onGetMyLV(resultMyLV);
                                } else if (resultMyLV.status == 1000) {
                                    getMvpView().onNotLogin();
                                } else {
                                    getMvpView().onFailure(resultMyLV.msg);
                                }
                            }
                        }
                    }));
    }
}
