/*
 * Obtains a location through a GDLocation helper and then requests the shop list for the query
 * held in params, passing results to the attached ShopView. Location results come back as messages
 * on ShopHandler, which fills latitude and longitude into params before calling getList. The
 * fragment can also call getList directly after it changes params. detachView also destroys the
 * location helper.
 */
package com.galnoza.repair.module.shop.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.query.QueryShopList;
import com.galnoza.repair.entity.result.ResultShopList;
import com.galnoza.repair.module.GDLocation;
import com.galnoza.repair.module.shop.presenter.iview.ShopView;

import rx.Subscriber;
import rx.Subscription;

public class ShopPresenter extends BasePresenter<ShopView> {

    GDLocation gdl;
    /**
     * Created with the no-argument Handler constructor, so it handles messages on the looper of
     * the thread that builds the presenter.
     */
    private ShopHandler handler = new ShopHandler();
    /**
     * Shared with the fragment, which reads lat and lng and overwrites areacode.
     */
    public QueryShopList params = new QueryShopList();

    public ShopPresenter(Context context) {
        gdl = new GDLocation(context, handler);
        // 默认获取舟山市的数据
        params.areacode = "330900";
        params.type = "o";
    }

    public void getList() {
        Subscription subscription = mDataManager.getShopList(params).subscribe(new Subscriber<ResultShopList>() {
            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    mCompositeSubscription.remove(this);
                }
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.e("", e.getMessage());
                } catch (Throwable e1) {
                    e1.getMessage();
                } finally {
                    getMvpView().onFailure(e.toString());
                }
            }

            @Override
            public void onNext(ResultShopList resultShopList) {
                if (getMvpView() != null) {
                    // Status 0 delivers the list, 1000 means not logged in, and any other status
                    // sends the server message as a failure.
                    if (resultShopList.status == 0) {
                        getMvpView().onGetList(resultShopList);
                    } else if (resultShopList.status == 1000) {
                        getMvpView().onNotLogin();
                    } else {
                        getMvpView().onFailure(resultShopList.msg);
                    }
                }
            }
        });
        mCompositeSubscription.add(subscription);
    }

    public void getData() {
        gdl.start(1);
    }

    public class ShopHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // A message with what 0 reports a location failure and does not load the list.
                    getMvpView().onFailure("定位失败");
                    break;
                }
                case 1: {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // Coordinates are stored as strings; the city and code fall back to the
                        // given defaults when the bundle lacks those keys.
                        params.lat = String.valueOf(bundle.getDouble("lat"));
                        params.lng = String.valueOf(bundle.getDouble("lng"));
                        if (bundle.getString("city", "舟山市") != null && bundle.getString("cityCode", "330900") != null) {
                            getMvpView().onGetCity(bundle.getString("city", "舟山市"), bundle.getString("cityCode", "330900"));
                        }
                    }
                    // The list is requested even when the message carried no bundle, using
                    // whatever coordinates params already holds.
                    getList();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        gdl.destroy();
    }
}
