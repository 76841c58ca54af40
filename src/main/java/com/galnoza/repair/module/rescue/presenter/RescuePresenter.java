/*
 * Finds the device location, stores its coordinates in the shared query, and then requests a list
 * of rescue shops for the view. getData starts GDLocation, which is given ShopHandler. In the
 * handler, a message with what 1 fills params.lat and params.lng, reports the city and calls
 * getList; a message with what 0 reports a location failure instead. getList sends params through
 * mDataManager and turns the response status into one of the view callbacks. params is public, so
 * a view can change areacode or type and then call getList again.
 */
package com.galnoza.repair.module.rescue.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.query.QueryShopList;
import com.galnoza.repair.entity.result.ResultShopList;
import com.galnoza.repair.module.GDLocation;
import com.galnoza.repair.module.rescue.presenter.iview.RescueView;

import rx.Subscriber;

public class RescuePresenter extends BasePresenter<RescueView> {
    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that creates the presenter.
     */
    private ShopHandler handler = new ShopHandler();
    /**
     * One query shared by all requests: the constructor sets areacode and type, location results
     * fill lat and lng, and callers may overwrite any of them before getList.
     */
    public QueryShopList params = new QueryShopList();
    GDLocation gdl;

    public RescuePresenter(Context context) {
        gdl = new GDLocation(context, handler);
        //默认查找舟山的救援车
        params.areacode = "330900";
        params.type = "o";
    }

    public void getList() {
        mCompositeSubscription.add(mDataManager.getRescueList(params).subscribe(new Subscriber<ResultShopList>() {
            @Override
            public void onCompleted() {
                if (mCompositeSubscription != null) {
                    // Removing the finished subscriber stops the composite from holding on to
                    // every past request.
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
                    // Placed in finally so the view still hears of the failure if logging throws.
                    getMvpView().onFailure(e.toString());
                }
            }

            @Override
            public void onNext(ResultShopList response) {
                if (getMvpView() != null) {
                    // Status 0 means success and 1000 means not logged in; any other status shows
                    // the server's msg text.
                    if (response.status == 0) {
                        getMvpView().onGetList(response);
                    } else if (response.status == 1000) {
                        getMvpView().onNotLogin();
                    } else {
                        getMvpView().onFailure(response.msg);
                    }
                }
            }
        }));
    }

    public void getData() {
        gdl.start(1);
    }


    public class ShopHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle b = msg.getData();
                    if (b != null) {
                        // A missing key reads as 0.0, so params would then carry "0.0".
                        params.lat = String.valueOf(b.getDouble("lat"));
                        params.lng = String.valueOf(b.getDouble("lng"));
                        // getString with a default returns that default when the key is absent, so
                        // a message without a city falls back to 舟山市 and 330900.
                        if (b.getString("city", "舟山市") != null && b.getString("cityCode", "330900") != null) {
                            getMvpView().onGetCity(b.getString("city", "舟山市"), b.getString("cityCode", "330900"));
                        }
                    }
                    // Runs even when the bundle is null; the query then keeps its earlier or
                    // default location.
                    getList();
                    break;
                case 0:
                    getMvpView().onFailure("定位失败");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void detachView() {
        super.detachView();
        gdl.destroy();
    }
}
