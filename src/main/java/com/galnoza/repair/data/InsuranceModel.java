/*
 * Declares a single request: the insurance list for an area code, returned as an Observable.
 */
package com.galnoza.repair.data;

import com.galnoza.repair.entity.result.ResultInsuranceList;

import rx.Observable;

public interface InsuranceModel {
    /**
     * 保险页面 列表
     */
    Observable<ResultInsuranceList> getInsuranceList(int areacode);
}
