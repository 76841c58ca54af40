/*
 * Callbacks MainPresenter uses to deliver its three loads: index data, an article list and news
 * items, each to its own method.
 */
package com.galnoza.repair.module.main.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.entity.result.ResultIndex;
import com.galnoza.repair.entity.result.ResultTweetNews;

public interface MainView extends MvpView {
    void onGetData(ResultIndex data);
    void onGetArticle(ResultArticle data);
    void getTweenNews(ResultTweetNews tweenNews);
}
