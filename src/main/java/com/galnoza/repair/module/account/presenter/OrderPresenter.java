/*
 * Fetches the order list through mDataManager, shows it on the attached OrderView and stores each
 * successful response in Reservoir under a fixed key. If the request errors, the same key is read
 * back and any cached list is shown before the failure message. The subscriber is added to
 * mCompositeSubscription and removes itself on completion. A status of 0 means success, 1000 means
 * not logged in, and any other status shows the server's msg.
 */
package com.galnoza.repair.module.account.presenter;

import com.anupcowkur.reservoir.ReservoirGetCallback;
import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.google.common.reflect.TypeToken;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultOrderList;
import com.galnoza.repair.module.account.presenter.iview.OrderView;

import java.lang.reflect.Type;

import rx.Subscriber;

public class OrderPresenter extends BasePresenter<OrderView> {

    public OrderPresenter(){
    }

    /**
     * onNext writes to this Reservoir helper and onError reads from it, both with the same key, so
     * the fallback returns the last list that was stored on success.
     */
    ReservoirUtils reservoirUtils = new ReservoirUtils();

    /**
     * Each call adds a separate subscriber to the composite, so calling it twice runs two
     * requests.
     */
    public void getList(){
        mCompositeSubscription.add(mDataManager.getOrderList().subscribe(new Subscriber<ResultOrderList>() {
            @Override
            public void onCompleted() {
                // The finished subscriber is removed so the composite does not keep holding it,
                // and the null check guards against a missing composite.
                if (null!=mCompositeSubscription)
                    mCompositeSubscription.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                // Any Throwable thrown while logging is swallowed, so the finally block always
                // reaches the cache read.
                try {
                    LogUtils.d(e.getMessage());
                }catch (Throwable e2){
                    e2.getMessage();
                }finally {
                    // fall back to the cached order list
                    Type resultType = new TypeToken<ResultOrderList>() {}.getType();
                    reservoirUtils.get("20013", resultType,new ReservoirGetCallback<ResultOrderList>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onSuccess(ResultOrderList resultOrderList) {
                            // The read finishes asynchronously and the view may have detached by
                            // then, so every call to the view checks it first.
                            if (getMvpView()!=null){
                                getMvpView().onGetOrderListSuccess(resultOrderList);
                            }
                            // Runs even after cached data was shown, so the view gets both the
                            // cached list and a failure message.
                            if (getMvpView()!=null){
                                getMvpView().onFailure("获取失败");
                            }
                        }
                        @Override
                        public void onFailure(Exception e) {
                            if (getMvpView()!=null){
                                getMvpView().onFailure("获取失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void onNext(ResultOrderList resultOrderList) {
                if (getMvpView()!=null) {
                    // The cache is refreshed inside the view null check, so a response that
                    // arrives after detach is neither cached nor shown; for example, status 5 only
                    // shows msg.
                    if (resultOrderList.status == 0) {
                        //添加到小数据库，以便于网络断开时读取使用
                        reservoirUtils.refresh("20013", resultOrderList);
                        getMvpView().onGetOrderListSuccess(resultOrderList);
                    } else if (resultOrderList.status == 1000) {
                        getMvpView().onNotLogin();
                    } else {
                        getMvpView().onFailure(resultOrderList.msg);
                    }
                }
            }
        }));
    }
}
