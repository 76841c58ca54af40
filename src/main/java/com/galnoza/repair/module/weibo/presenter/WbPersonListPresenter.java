/*
 * Loads one page of a user's tweets using the paging settings in query, and reports the outcome to
 * a WbPersonListView. Status 0 goes to onGetDataSuccess, status 1000 to onNotLogin, and any other
 * status passes the server's msg to onFailure. A stream error sends a fixed failure text. Nothing
 * reaches the view while none is attached.
 */
package com.galnoza.repair.module.weibo.presenter;

import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.query.QueryWeibo;
import com.galnoza.repair.entity.result.ResultTweets;
import com.galnoza.repair.module.weibo.presenter.impl.WbPersonListView;

import rx.Subscriber;

public class WbPersonListPresenter extends BasePresenter<WbPersonListView> {

    /**
     * Public so the caller can move the paging fields between calls; userPublic sends the query as
     * it stands when it is called.
     */
    public QueryWeibo query = new QueryWeibo();

    public WbPersonListPresenter() {
        // Each request asks for pages of 20 tweets.
        query.counts=20;
    }

    public void userPublic() {

        mCompositeSubscription.add(mDataManager.userPublic(query)
                .subscribe(new Subscriber<ResultTweets>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            // Drops the finished subscription so the set no longer holds it.
                            mCompositeSubscription.remove(this);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable ex) {
                            ex.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure("获取失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultTweets resultTweets) {
                        if (getMvpView() != null) {
                            if (resultTweets.status == 0) {
                                getMvpView().onGetDataSuccess(resultTweets);
                            }else if(resultTweets.status==1000){
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultTweets.msg);
                            }
                        }
                    }
                })
        );
    }
}
