/*
 * View callback that receives a loaded list of tweets on success.
 */
package com.galnoza.repair.module.weibo.presenter.impl;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultTweets;

public interface WbPersonListView extends MvpView {
    void onGetDataSuccess(ResultTweets tweets);
}
