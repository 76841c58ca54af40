/*
 * Declares the repair-side data operations, each returning an RxJava 1 Observable of a Gson result
 * type, covering factory listing, pictures, cities, rankings, evaluations and comments.
 * IRepairModel implements it by forwarding to the HTTP service.
 */
package com.galnoza.repair.data;

import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultCarousel;
import com.galnoza.repair.entity.result.ResultCity;
import com.galnoza.repair.entity.result.ResultComment;
import com.galnoza.repair.entity.result.ResultDoComment;
import com.galnoza.repair.entity.result.ResultMaintenancerRanking;
import com.galnoza.repair.entity.result.ResultRepairList;

import java.util.Map;

import rx.Observable;

public interface RepairModel {
    Observable<ResultRepairList> getList(String areacode, String lat, String lng, String sort);

    Observable<ResultCarousel> getMaintenancerList();

    Observable<ResultCity> getCity();

    Observable<ResultMaintenancerRanking> getMaintenancerRanking(int areacode);

    /**
     * Differs from getMaintenancerList only in letter case: it takes a factory id and yields the
     * ranking result type, not the carousel one.
     */
    Observable<ResultMaintenancerRanking> getmaintenancerList(int factoryId);

    Observable<ResultComm> doEvaluate(int mId,Map<String,Object> data);

    Observable<ResultComment> getComments(int factoryId,int page);

    Observable<ResultDoComment> doComments(int factoryId, Map<String, Object> data);

    Observable<ResultComm> delComment(int id);
}
