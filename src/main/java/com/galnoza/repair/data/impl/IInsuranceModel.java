/*
 * Returns the insurance list for an area code by forwarding to the shared HTTP service. The one
 * eagerly built instance is reached through getInstance, and the caller subscribes.
 */
package com.galnoza.repair.data.impl;

import com.galnoza.repair.common.http.HttpClient;
import com.galnoza.repair.data.InsuranceModel;
import com.galnoza.repair.entity.result.ResultInsuranceList;

import rx.Observable;

public class IInsuranceModel implements InsuranceModel {

    private static final IInsuranceModel instance = new IInsuranceModel();

    public static IInsuranceModel getInstance() {
        return instance;
    }

    @Override
    public Observable<ResultInsuranceList> getInsuranceList(int areacode) {
        return HttpClient.getInstance().getService().getInsuranceList(areacode);
    }
}
