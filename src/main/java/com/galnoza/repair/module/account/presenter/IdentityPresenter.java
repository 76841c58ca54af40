/*
 * Uploads licence photos and submits identity verification, for both a vehicle and a person,
 * reporting each result to the IdentityView. The two upload methods send a single data string and
 * share the view callbacks onPostPicSuccess and onPostPicError. The two identity methods build a
 * two-entry request map and share onIdentityError. Each subscriber joins mCompositeSubscription
 * and removes itself when it completes. A status of 1000 always goes to onNotLogin; any other
 * non-zero status is reported without the server's msg.
 */
package com.galnoza.repair.module.account.presenter;

import android.content.Context;

import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultIdentityCar;
import com.galnoza.repair.entity.result.ResultIdentityPerson;
import com.galnoza.repair.module.account.presenter.iview.IdentityView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class IdentityPresenter extends BasePresenter<IdentityView> {

    private Context context;
    private ReservoirUtils reservoirUtils;

    /**
     * Keeps the context and a ReservoirUtils instance; neither is used by the methods below.
     */
    public IdentityPresenter(Context context){
        this.context = context;
        this.reservoirUtils = new ReservoirUtils();
    }


    /**
     * Sends the data string to doPostCarPic unchanged; on status 0 the ResultCommString goes to
     * onPostPicSuccess.
     */
    public void doPostCarPic(String data){
        mCompositeSubscription.add(mDataManager.doPostCarPic(data)
                .subscribe(new Subscriber<ResultCommString>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging runs in a try block so that the finally block still reports the
                        // error to the view if logging throws.
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable e2) {
                            e2.getMessage();
                        } finally {
                        // The same fixed message is used for transport errors and for non-zero
                        // statuses, so the view cannot tell the two apart.
                        getMvpView().onPostPicError("上传驾驶证照失败");
                        }
                    }

                    @Override
                    public void onNext(ResultCommString result) {
                        if (getMvpView() != null) {
                            if (result.status == 0) {
                                getMvpView().onPostPicSuccess(result);
                            } else if (1000 == result.status) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onPostPicError("上传驾驶证照失败");
                            }
                        }
                    }
                }));
    }
    /**
     * Handled exactly like doPostCarPic, including the same success callback and the same error
     * text, so the view has to track for itself which upload it started.
     */
    public void doPostPersonPic(String data){
        mCompositeSubscription.add(mDataManager.doPostPersonPic(data)
                .subscribe(new Subscriber<ResultCommString>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable e2) {
                            e2.getMessage();
                        } finally {
                        // Same fixed text as the car upload; the failure message does not show
                        // which photo was being uploaded.
                        getMvpView().onPostPicError("上传驾驶证照失败");
                        }
                    }

                    @Override
                    public void onNext(ResultCommString result) {
                        if (getMvpView() != null) {
                            if (result.status == 0) {
                                getMvpView().onPostPicSuccess(result);
                            } else if (1000 == result.status) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onPostPicError("上传驾驶证照失败");
                            }
                        }
                    }
                }));
    }

    public void doIdentityCar(String cartype,String license_url){
        // The map keys cartype and license_url are the request field names sent to doIdentityCar.
        Map<String,Object> params = new HashMap<>();
        params.put("cartype",cartype);
        params.put("license_url",license_url);
        mCompositeSubscription.add(mDataManager.doIdentityCar(params)
                .subscribe(new Subscriber<ResultIdentityCar>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable e2) {
                            e2.getMessage();
                        } finally {
                            // onIdentityError takes no argument, so neither the exception nor the
                            // server's msg reaches the view.
                            getMvpView().onIdentityError();
                        }
                    }

                    @Override
                    public void onNext(ResultIdentityCar result) {
                        if (getMvpView() != null) {
                            if (result.status == 0) {
                                // Only status 0 delivers the ResultIdentityCar; status 1000 goes
                                // to onNotLogin instead of the error callback.
                                getMvpView().onIdentityCarSuccess(result);
                            } else if (1000 == result.status) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onIdentityError();
                            }
                        }
                    }
                }));
    }
    /**
     * Builds the request the same way as doIdentityCar, with realname and license_url as keys, and
     * shares its error callback.
     */
    public void doIdentityPerson(String realname,String license_url){
        Map<String,Object> params = new HashMap<>();
        params.put("realname",realname);
        params.put("license_url",license_url);
        mCompositeSubscription.add(mDataManager.doIdentityPerson(params)
                .subscribe(new Subscriber<ResultIdentityPerson>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable e2) {
                            e2.getMessage();
                        } finally {
                            getMvpView().onIdentityError();
                        }
                    }

                    @Override
                    public void onNext(ResultIdentityPerson result) {
                        if (getMvpView() != null) {
                            if (result.status == 0) {
                                // A successful person verification goes to its own callback,
                                // separate from the car one, although both share onIdentityError.
                                getMvpView().onIdentityPersonSuccess(result);
                            } else if (1000 == result.status) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onIdentityError();
                            }
                        }
                    }
                }));
    }

}
