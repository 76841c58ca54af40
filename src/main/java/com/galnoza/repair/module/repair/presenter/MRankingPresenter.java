/*
 * Requests the maintainer ranking for one area code and caches each reply. When the request fails,
 * it shows the cached copy before reporting the error. The cache key is "20009" joined with the
 * area code as text; for example, areaCode 330900 reads and writes "20009330900", so each area
 * keeps its own entry.
 */
package com.galnoza.repair.module.repair.presenter;

import com.anupcowkur.reservoir.ReservoirGetCallback;
import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.google.common.reflect.TypeToken;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultMaintenancerRanking;
import com.galnoza.repair.module.repair.presenter.iview.MRankingView;

import java.lang.reflect.Type;

import rx.Subscriber;

/**
 * Loads the maintainer ranking for an area code and falls back to the copy cached under "20009"
 * and that area code when the request fails.
 */
public class MRankingPresenter extends BasePresenter<MRankingView> {

    /**
     * Fixed per presenter; it selects both the request and the cache key.
     */
    private int areaCode;

    public MRankingPresenter(int areaCode) {
        this.areaCode = areaCode;
    }

    private ReservoirUtils reservoirUtils = new ReservoirUtils();

    public void getRanking() {

        mCompositeSubscription.add(mDataManager.getMaintenancerRanking(areaCode)
                .subscribe(new Subscriber<ResultMaintenancerRanking>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The log call is guarded so that the finally block always runs the cache
                        // fallback, even if logging throws.
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            // TypeToken keeps the full type at runtime, which the cache read uses
                            // to rebuild a ResultMaintenancerRanking from storage.
                            Type resultType = new TypeToken<ResultMaintenancerRanking>() {
                            }.getType();
                            reservoirUtils.get("20009" + areaCode, resultType, new ReservoirGetCallback<ResultMaintenancerRanking>() {
                                @Override
                                public void onSuccess(ResultMaintenancerRanking object) {
                                    // The cache answers through its own callback, so the view is
                                    // checked again here instead of relying on any earlier state.
                                    if (getMvpView() != null) {
                                        getMvpView().onGetMaintenancerRankingSuccess(object);
                                        // Even after the cached ranking is shown, the original
                                        // error is still reported.
                                        getMvpView().onFailure(e.toString());
                                    }
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    if (getMvpView() != null) {
                                        getMvpView().onFailure(e.toString());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(ResultMaintenancerRanking mRankings) {

                        if (getMvpView() != null) {

                            // Every result refreshes the area's "20009" entry that onError reads
                            // back, without a status check.
                            reservoirUtils.refresh("20009" + areaCode, mRankings);
                            getMvpView().onGetMaintenancerRankingSuccess(mRankings);
                        }

                    }
                }));
    }
}
