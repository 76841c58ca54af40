/*
 * Callbacks for the publishing screen; WbRePresenter calls wbAddSuccess after a post succeeds.
 */
package com.galnoza.repair.module.weibo.presenter.impl;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultTweet;

public interface WbReleaseView extends MvpView {

    void upImageSuccess(String imgIds);
    void wbAddSuccess(ResultTweet tweet);
}
