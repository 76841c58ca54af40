/*
 * Declares the home-screen data requests: the counts of factories and other services, the carousel
 * picture list, and paged articles by category, each returned as an Observable.
 */
package com.galnoza.repair.data;

import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.entity.result.ResultCarousel;
import com.galnoza.repair.entity.result.ResultFacrotyCount;

import rx.Observable;

public interface IndexModel {
    /**
     * 首页 获取维修厂 保险 救援 美容 个数
     */
    Observable<ResultFacrotyCount> getFactoryCount();

    /**
     * 首页 获取维修轮播图
     */
    Observable<ResultCarousel> getPiclist();

    Observable<ResultArticle> getArticle(int cate_id,int page);
}
