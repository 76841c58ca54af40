/*
 * Implements RepairModel by handing each call, with its arguments unchanged, to the service
 * fetched from HttpClient on every call. Several methods map onto service methods with different
 * names, so a request must be traced by the service method's name, not the model's. The single
 * instance is created when the class loads.
 */
package com.galnoza.repair.data.impl;

import com.galnoza.repair.common.http.HttpClient;
import com.galnoza.repair.data.RepairModel;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultCarousel;
import com.galnoza.repair.entity.result.ResultCity;
import com.galnoza.repair.entity.result.ResultComment;
import com.galnoza.repair.entity.result.ResultDoComment;
import com.galnoza.repair.entity.result.ResultMaintenancerRanking;
import com.galnoza.repair.entity.result.ResultRepairList;

import java.util.Map;

import rx.Observable;

public class IRepairModel implements RepairModel {

    private static final IRepairModel instance = new IRepairModel();

    public static IRepairModel getInstance() {
        return instance;
    }

    @Override
    public Observable<ResultRepairList> getList(String areacode, String lat, String lng, String sort) {
        // Area code, latitude, longitude and sort arrive as strings and reach getFacrotyList as
        // they are, with no parsing or validation here.
        return HttpClient.getInstance().getService().getFacrotyList(areacode, lat, lng, sort);
    }

    @Override
    public Observable<ResultCarousel> getMaintenancerList() {
        return HttpClient.getInstance().getService().getMaintenancerList();
    }

    @Override
    public Observable<ResultCity> getCity() {
        return HttpClient.getInstance().getService().getCity();
    }

    @Override
    public Observable<ResultMaintenancerRanking> getMaintenancerRanking(int areacode) {
        return HttpClient.getInstance().getService().getMaintenancerRanking(areacode);
    }

    @Override
    public Observable<ResultMaintenancerRanking> getmaintenancerList(int factoryId) {
        // The lowercase getmaintenancerList calls the service's one-argument getMaintenancerList.
        // The no-argument getMaintenancerList above calls a different service method that returns
        // ResultCarousel.
        return HttpClient.getInstance().getService().getMaintenancerList(factoryId);
    }

    @Override
    public Observable<ResultComm> doEvaluate(int mId,Map<String,Object> data) {
        return HttpClient.getInstance().getService().doEvaluate(mId,data);
    }

    @Override
    public Observable<ResultComment> getComments(int factoryId,int page) {
        return HttpClient.getInstance().getService().getComments(factoryId,page);
    }

    @Override
    public Observable<ResultDoComment> doComments(int factoryId, Map<String, Object> data) {
        // The plural doComments forwards to the service's singular doComment.
        return HttpClient.getInstance().getService().doComment(factoryId,data);
    }

    @Override
    public Observable<ResultComm> delComment(int id) {
        return HttpClient.getInstance().getService().delComment(id);
    }
}
