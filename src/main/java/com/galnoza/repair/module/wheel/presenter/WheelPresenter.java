/*
 * Fetches a shop list for the wheel screen after a location lookup and passes the outcome to the
 * attached view. The constructor ties a location helper to this presenter's own handler and fills
 * the shared query with a default area code and type. getData only starts the lookup. A success
 * message writes latitude and longitude into params, reports the city, then calls getList, which
 * subscribes to the data manager and routes the result to the view by status code. A failure
 * message only reports an error, and detachView also destroys the location helper.
 */
package com.galnoza.repair.module.wheel.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.query.QueryShopList;
import com.galnoza.repair.entity.result.ResultShopList;
import com.galnoza.repair.module.GDLocation;
import com.galnoza.repair.module.wheel.presenter.iview.WheelView;

import rx.Subscriber;

public class WheelPresenter extends BasePresenter<WheelView> {
    /**
     * Field initializers run before the constructor body, so this handler already exists when it
     * is passed to GDLocation below.
     */
    private ShopHandler    handler = new ShopHandler();
    GDLocation gdl;
    /**
     * Shared, mutable query reused by every getList call; areacode and type are set once in the
     * constructor, while lat and lng are overwritten on each successful location message.
     */
    public QueryShopList   params  = new QueryShopList();

    public WheelPresenter(Context context) {
        gdl = new GDLocation(context,handler);
        params.areacode = "330900";
        params.type = "o";
    }


    /**
     * The subscription is added to the composite, and onCompleted removes it again; each callback
     * checks for a view first, so results that arrive with no view attached are dropped.
     */
    public void getList() {
        mCompositeSubscription.add(
                mDataManager.getWheelList(params).subscribe(new Subscriber<ResultShopList>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null)
                            mCompositeSubscription.remove(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable e1) {
                            e1.getMessage();
                        } finally {
                            // Runs in finally so the view still hears about the error even if
                            // logging the message throws.
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultShopList resultShopList) {
                        if (getMvpView() != null) {
                            // Status 0 delivers the list, 1000 means the user is not logged in,
                            // and any other status, for example 5, passes the server's msg to
                            // onFailure.
                            if (resultShopList.status == 0) {
                                getMvpView().onGetList(resultShopList);
                            }else if (resultShopList.status == 1000){
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultShopList.msg);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Only starts the lookup; the list is requested later from the handler, so calling getList
     * directly would send params without fresh coordinates.
     */
    public void getData() {
         gdl.start(1);
    }

    
    
    /**
     * An inner class rather than a static one, so it can reach params, getMvpView and getList on
     * the enclosing presenter.
     */
    public class ShopHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // location lookup failed
                case 0:
                    if (getMvpView() != null)
                        getMvpView().onFailure("定位失败");
                    break;
                // location obtained
                case 1:
                    Bundle bundle = msg.getData();
                    if (bundle != null && getMvpView() != null){
                        // Bundle.getDouble returns 0.0 for a missing key, so an absent latitude
                        // becomes the string "0.0" rather than failing.
                        params.lat  = String.valueOf(bundle.getDouble("lat"));
                        params.lng = String.valueOf(bundle.getDouble("lng"));
                        // The fallback values apply when a key is missing; the fallback code
                        // equals the constructor's areacode, and params.areacode itself is not
                        // changed here.
                        if (bundle.getString("city","舟山市") != null && bundle.getString("cityCode","330900") != null)
                            getMvpView().onGetCity(bundle.getString("city","舟山市"),bundle.getString("cityCode","330900"));
                    }
                    // Runs even without a bundle, using the previous or default params, while the view
                    // is attached.
                    if (getMvpView() != null)
                        getList();
                    break;
            }
        }
    }
    

    @Override
    public void detachView() {
        super.detachView();
        // Runs after the base detach and releases the helper created in the constructor.
        gdl.destroy();
    }
}
