/*
 * Supplies home-screen data (the picture list, the factory count and paged articles) by returning
 * the matching Observable from the shared HTTP service. A single instance, created eagerly, is
 * exposed through getInstance.
 */
package com.galnoza.repair.data.impl;

import com.galnoza.repair.common.http.HttpClient;
import com.galnoza.repair.data.IndexModel;
import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.entity.result.ResultCarousel;
import com.galnoza.repair.entity.result.ResultFacrotyCount;

import rx.Observable;

public class IIndexModel implements IndexModel {

    private static final IIndexModel instance = new IIndexModel();

    public static IIndexModel getInstance() {
        return instance;
    }

    @Override
    public Observable<ResultCarousel> getPiclist() {
        // The service is looked up on every call, and nothing here subscribes, so subscription and
        // threading are left to the caller.
        return HttpClient.getInstance().getService().getPicList();
    }

    @Override
    public Observable<ResultFacrotyCount> getFactoryCount() {
        return HttpClient.getInstance().getService().getFactoryCount();
    }

    @Override
    public Observable<ResultArticle> getArticle(int categoryId, int currentPage) {
        return HttpClient.getInstance().getService().getArticle(categoryId, currentPage);
    }
}
