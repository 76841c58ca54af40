/*
 * Callbacks WbPresenter drives: the loaded feed, the news notice and its clearing, each only on
 * status 0, plus notLogin for status 1000.
 */
package com.galnoza.repair.module.weibo.presenter.impl;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultTweetNews;
import com.galnoza.repair.entity.result.ResultTweets;

public interface WbView extends MvpView {

    void onGetDataSuccess(ResultTweets tweets);
    void getTweenNews(ResultTweetNews news);
    void clearNews(ResultCommString string);
    void notLogin();
}
