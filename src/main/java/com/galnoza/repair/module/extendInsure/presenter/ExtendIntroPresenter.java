/*
 * Loads a text result from the data manager's getExtendIntro request and routes it to the attached
 * IntroView by status code. Its subscriber lives in the shared composite subscription until
 * completion, and results are ignored once no view is attached.
 */
package com.galnoza.repair.module.extendInsure.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.module.extendInsure.presenter.iview.IntroView;

import rx.Subscriber;

public class ExtendIntroPresenter extends BasePresenter<IntroView> {

    public void getIntro() {
        mCompositeSubscription.add(
                mDataManager.getExtendIntro()
                        .subscribe(new Subscriber<ResultCommString>() {
                            @Override
                            public void onCompleted() {
                                // Dropped on completion so the composite keeps only running
                                // requests.
                                if (mCompositeSubscription != null) {
                                    mCompositeSubscription.remove(this);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport failures reach the view as the throwable's string
                                // form, not a server message.
                                if (getMvpView() != null) {
                                    getMvpView().onFailure(e.toString());
                                }
                            }

                            @Override
                            public void onNext(ResultCommString result) {
                                if (getMvpView() != null) {
                                    // Status 0 hands the whole result to getIntro, 1000 reports
                                    // not logged in, and anything else passes the server's msg to
                                    // onFailure.
                                    if (result.status == 0) {
                                        getMvpView().getIntro(result);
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
