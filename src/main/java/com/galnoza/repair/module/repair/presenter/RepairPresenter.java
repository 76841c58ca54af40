/*
 * Loads the repair-shop list for the current area, sort order and position, and each load starts
 * with a location fix. getAllData, Sort and ChangeCity update params and call gdl.start(1).
 * GDLocation reports back through RepairHandler: message 1 copies latitude and longitude into
 * params and calls getList, and message 0 reports a location error. newOrder is a separate request
 * that does not touch params, and detachView calls gdl.destroy().
 */
package com.galnoza.repair.module.repair.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.query.QueryRepairList;
import com.galnoza.repair.entity.result.ResultRepairList;
import com.galnoza.repair.module.GDLocation;
import com.galnoza.repair.module.repair.presenter.iview.RepairView;

import java.util.Map;

import rx.Subscriber;

public class RepairPresenter extends BasePresenter<RepairView> {

    private ReservoirUtils reservoirUtils = new ReservoirUtils();
    private RepairHandler handler = new RepairHandler();
    /**
     * Sort values written into params.sort; INTELLIGENT is the default that the constructor sets.
     */
    public String INTELLIGENT = "intelligent";
    public String DISTANCE = "distance";
    public String SCORE = "score";
    public String TIME = "time";
    /**
     * Shared query state. Each list request sends whatever areacode, sort, lat and lng the object
     * holds at that moment, so a change made between calls carries over to later requests.
     */
    public QueryRepairList params = new QueryRepairList();
    GDLocation gdl;

    /**
     * Created in a field initializer with the no-argument Handler constructor, so it binds to the
     * looper of the thread that builds the presenter, and handleMessage runs on that thread.
     */
    public class RepairHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getMvpView().onGetLocationError();
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    // With no bundle, the previous coordinates stay in params. Bundle.getDouble
                    // returns 0.0 for a missing key, so a bundle without "lat" sends "0.0".
                    if (bundle != null) {
                        params.lat = String.valueOf(bundle.getDouble("lat"));
                        params.lng = String.valueOf(bundle.getDouble("lng"));
                    }
                    getList();
                    break;
            }
        }
    }

    public RepairPresenter(Context ctx) {
        gdl = new GDLocation(ctx, handler);
        // Default area code, used until ChangeCity replaces it.
        params.areacode = "330900";
        params.sort = INTELLIGENT;
    }

    public void getAllData() {
        gdl.start(1);

    }

    /**
     * Only the sort changes; the area code stays, and a fresh location fix comes before the new
     * request.
     */
    public void Sort(String nSort) {
        params.sort = nSort;
        gdl.start(1);
    }

    public void ChangeCity(String cCode) {
        // 更换城市后获取经纬度重新请求数据！！！sort不变!!!
        params.areacode = cCode;
        gdl.start(1);
    }

    /**
     * The map parameter hides the params field, so the order is built only from the caller's map.
     * Status 0 goes to onOrderCreate and any other status goes to onFailure, with no separate
     * not-logged-in branch.
     */
    public void newOrder(Map<String, Object> params) {
        mCompositeSubscription.add(mDataManager.extendCreate(params)
                .subscribe(new Subscriber<ResultComm>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ResultComm result) {

                        if (getMvpView() != null) {
                            if (result.status == 0) {
                                getMvpView().onOrderCreate(result);
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }

                    }
                }));
    }

    public void getList() {
        mCompositeSubscription.add(mDataManager.getList(params)
                .subscribe(new Subscriber<ResultRepairList>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().onFailure(e.toString());
                    }

                    @Override
                    public void onNext(ResultRepairList resultRepairList) {

                        if (getMvpView() != null) {
                            if (resultRepairList.status == 0) {
                                getMvpView().onGetListSuccess(resultRepairList);
                            } else {
                                getMvpView().onFailure(resultRepairList.msg);
                            }
                        }

                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // gdl is assigned in the constructor, so it is never null here and is always destroyed.
        gdl.destroy();
    }
}
