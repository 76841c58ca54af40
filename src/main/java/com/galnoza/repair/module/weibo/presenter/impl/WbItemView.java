/*
 * Callbacks a single-tweet screen receives when a dig, a comment, a comment removal or a deletion
 * succeeds, each with the affected TweetParam, and when tweet details arrive.
 */
package com.galnoza.repair.module.weibo.presenter.impl;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.param.TweetParam;
import com.galnoza.repair.entity.result.ResultTweet;

public interface WbItemView extends MvpView{

    void onDigSuccess(TweetParam param);
    void onCommentSuccess(TweetParam param);
    void onCommentDelSuccess(TweetParam param);
    void onDeleSuccess(TweetParam param);
    void getWbDetail(ResultTweet result);
}
