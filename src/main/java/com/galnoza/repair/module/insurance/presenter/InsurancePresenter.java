/*
 * Loads the city list and the insurance list for the current city code through the data manager,
 * and forwards the results to the attached InsuranceView. Each successful response is saved in a
 * local cache under a fixed key before it is passed on. On error, the cached copy is read back and
 * shown, and the error is still reported. areacode is static, so every presenter instance shares
 * the chosen city; ChangeCity sets it and reloads the list.
 */
package com.galnoza.repair.module.insurance.presenter;

import com.anupcowkur.reservoir.ReservoirGetCallback;
import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.google.common.reflect.TypeToken;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultCity;
import com.galnoza.repair.entity.result.ResultInsuranceList;
import com.galnoza.repair.module.insurance.presenter.iview.InsuranceView;

import java.lang.reflect.Type;

import rx.Subscriber;

public class InsurancePresenter extends BasePresenter<InsuranceView> {

    /**
     * Starts at the default code and is read both by getInsuranceList and by the fragment's tick
     * on the selected city.
     */
    public static int areacode = 330900; //默认舟山
    private ReservoirUtils reservoirUtils = new ReservoirUtils();

    public void getCity() {
        mCompositeSubscription.add(mDataManager.getCity().subscribe(new Subscriber<ResultCity>() {
            @Override
            public void onCompleted() {
                // Removes the finished subscriber from the composite so completed requests do not
                // accumulate in it.
                if (mCompositeSubscription != null)
                    mCompositeSubscription.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.d(e.getMessage());
                } catch (Throwable ex) {
                    ex.getMessage();
                } finally {

                    // The TypeToken captures the full type so the cache can deserialize the stored
                    // entry as ResultCity.
                    Type resultType = new TypeToken<ResultCity>() {
                    }.getType();
                    reservoirUtils.get("20007", resultType, new ReservoirGetCallback<ResultCity>() {
                        @Override
                        public void onSuccess(ResultCity object) {
                            // Cached cities are shown, and onGetCityError still fires, so the user
                            // also sees the failure toast.
                            if (getMvpView() != null) {
                                getMvpView().onGetCitySuccess(object);
                                getMvpView().onGetCityError();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            if (getMvpView() != null) {
                                getMvpView().onGetCityError();
                            }
                        }
                    });
                }
            }

            @Override
            public void onNext(ResultCity resultCity) {
                if (getMvpView() != null) {
                    // The cache is refreshed only while a view is attached, so a response that
                    // arrives after detach updates neither the view nor the cache.
                    reservoirUtils.refresh("20007", resultCity);
                    getMvpView().onGetCitySuccess(resultCity);
                }
            }
        }));
    }

    public void getInsuranceList() {
        mCompositeSubscription.add(mDataManager.getInsuranceList(areacode).subscribe(new Subscriber<ResultInsuranceList>() {
            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null)
                    mCompositeSubscription.remove(this);
            }

            @Override
            public void onError(final Throwable e) {
                try {
                    LogUtils.d(e.getMessage());
                } catch (Throwable ex) {
                    ex.getMessage();
                } finally {
                    Type resultType = new TypeToken<ResultInsuranceList>() {
                    }.getType();
                    reservoirUtils.get("20012", resultType, new ReservoirGetCallback<ResultInsuranceList>() {
                        @Override
                        public void onSuccess(ResultInsuranceList object) {
                            // When cached data exists, the list is filled from the cache, and
                            // onFailure still reports the original error, which also ends the
                            // refresh indicator.
                            if (getMvpView() != null) {
                                getMvpView().onGetInsuranceListSuccess(object);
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
            public void onNext(ResultInsuranceList resultInsuranceList) {
                if (getMvpView() != null) {
                    reservoirUtils.refresh("20012", resultInsuranceList);
                    getMvpView().onGetInsuranceListSuccess(resultInsuranceList);
                }
            }
        }));
    }

    /**
     * Example: picking a city with code c sets areacode to c for every presenter, then refetches
     * so the list and the city tick both match c.
     */
    public void ChangeCity(int code) {
        areacode = code;
        getInsuranceList();
    }
}
