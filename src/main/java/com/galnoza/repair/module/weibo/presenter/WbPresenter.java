/*
 * Loads the public tweet feed and manages a news notice for the attached WbView through the data
 * manager's RxJava observables. Each of the three requests subscribes an anonymous Subscriber,
 * adds it to the shared mCompositeSubscription and removes it again on completion. Replies are
 * turned into view callbacks by their status field. Every callback first checks that a view is
 * still attached, so a reply that arrives after detaching reaches no screen. The public query
 * object carries the feed's request parameters and keeps its values across calls.
 */
package com.galnoza.repair.module.weibo.presenter;

import com.galnoza.repair.common.utils.LogUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.query.QueryWeibo;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultTweetNews;
import com.galnoza.repair.entity.result.ResultTweets;
import com.galnoza.repair.module.weibo.presenter.impl.WbView;

import rx.Subscriber;

public class WbPresenter extends BasePresenter<WbView> {

    /**
     * Sent as it stands by each publicTweets call, so callers set its fields before calling; the
     * constructor sets counts to 20.
     */
    public QueryWeibo query;

    public WbPresenter() {
        query = new QueryWeibo();
        query.counts = 20;
    }

    /**
     * Fetches the public feed for the current query and routes the reply by status: 0 hands the
     * whole result to onGetDataSuccess, 1000 calls notLogin, and any other status shows the
     * server's msg through onFailure.
     */
    public void publicTweets() {
        mCompositeSubscription.add(mDataManager.publicTweets(query)
                .subscribe(new Subscriber<ResultTweets>() {
                    @Override
                    public void onCompleted() {
                        // Removing a finished subscriber from the composite also unsubscribes it,
                        // so completed requests do not pile up there; a request that ends in
                        // onError is not removed by this step.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Transport failures show a fixed message to the user, and the
                            // exception text only goes to the log.
                            LogUtils.e("", e.getMessage());
                        } catch (Throwable t) {
                            t.getMessage();
                        } finally {
                            // Runs even if logging throws, so an attached view always hears of
                            // the failure; as in onNext, a detached view is skipped.
                            if (getMvpView() != null) {
                                getMvpView().onFailure("获取失败");
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultTweets resultTweets) {
                        if (getMvpView() != null) {
                            if (resultTweets.status == 0) {
                                getMvpView().onGetDataSuccess(resultTweets);
                            } else if (resultTweets.status == 1000) {
                                getMvpView().notLogin();
                            } else {
                                getMvpView().onFailure(resultTweets.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * Fetches the news notice; only status 0 reaches the view through getTweenNews, and any other
     * status is dropped without a callback.
     */
    public void getNews() {
        mCompositeSubscription.add(mDataManager.getTweenNews()
                .subscribe(new Subscriber<ResultTweetNews>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            com.esay.common.utils.LogUtils.d(e.getMessage());
                        } catch (Throwable t) {
                            t.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                // Unlike publicTweets, the raw exception text is passed to the
                                // view here.
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultTweetNews resultTweetNews) {
                        if (getMvpView() != null) {
                            if (resultTweetNews.status == 0) {
                                getMvpView().getTweenNews(resultTweetNews);
                            }
                        }
                    }
                }));
    }

    /**
     * Asks the server to clear the news notice; the view hears of it through clearNews only when
     * status is 0, and a non-zero status produces no callback.
     */
    public void clearNews() {
        mCompositeSubscription.add(mDataManager.clearTweenNews()
                .subscribe(new Subscriber<ResultCommString>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            com.esay.common.utils.LogUtils.d(e.getMessage());
                        } catch (Throwable t) {
                            t.getMessage();
                        } finally {
                            if (getMvpView() != null) {
                                getMvpView().onFailure(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onNext(ResultCommString resultCommString) {
                        if (getMvpView() != null) {
                            if (resultCommString.status == 0) {
                                getMvpView().clearNews(resultCommString);
                            }
                        }
                    }
                }));
    }
}
