/*
 * Backs a main screen with three independent loads: getData fetches index data, getArticle fetches
 * articles for params, and getNews fetches news items. Each load delivers to its own MainView
 * callback, and no call order between them is needed. Every subscription is tracked in
 * mCompositeSubscription and removes itself on completion. Errors are logged and passed to
 * onFailure as the exception's toString.
 */
package com.galnoza.repair.module.main.presenter;

import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.query.QueryArticleList;
import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.entity.result.ResultIndex;
import com.galnoza.repair.entity.result.ResultTweetNews;
import com.galnoza.repair.module.main.presenter.iview.MainView;

import rx.Subscriber;

public class MainPresenter extends BasePresenter<MainView> {

    private ReservoirUtils reservoirUtils;
    /**
     * Only currentPage is set here, unlike ArticlePresenter, which also fixes categoryId to 1;
     * callers may change the query before getArticle.
     */
    public QueryArticleList params;

    public MainPresenter() {
        reservoirUtils = new ReservoirUtils();
        params=new QueryArticleList();
        params.currentPage=1;
    }

    public void getData(){
        mCompositeSubscription.add( mDataManager.getIndex()
                .subscribe(new Subscriber<ResultIndex>() {
                    @Override
                    public void onCompleted() {
                        // Removing the finished subscriber keeps the composite from holding on to
                        // completed subscriptions.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            LogUtils.e(e.getMessage());
                        }catch (Throwable ex){
                            ex.getMessage();
                        }finally {
                            getMvpView().onFailure(e.toString());
                        }

                    }

                    @Override
                    public void onNext(ResultIndex result) {
                        if(getMvpView() != null) {
                            // A non-zero status becomes a failure carrying the result's msg text,
                            // so the view sees the same callback for thrown errors and rejected
                            // results.
                            if(result.status == 0)
                                getMvpView().onGetData(result);
                            else
                                getMvpView().onFailure(result.msg);
                        }
                    }
                }));
    }

    public void getArticle(){
        // Uses getArticleAll rather than getArticle and applies no status check, so any delivered
        // result is stored and shown.
        mCompositeSubscription.add( mDataManager.getArticleAll(params)
                .subscribe(new Subscriber<ResultArticle>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            LogUtils.d(e.getMessage());
                        }catch (Throwable ex){
                            ex.getMessage();
                        }finally {
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultArticle result) {
                        // Uses the same key "20008" as ArticlePresenter.
                        if(getMvpView() != null) {
                            // cache the article list under its storage key
                            reservoirUtils.refresh("20008",result);
                            getMvpView().onGetArticle(result);

                        }
                    }
                }));
    }

    public void getNews(){
        mCompositeSubscription.add( mDataManager.getTweenNews()
                .subscribe(new Subscriber<ResultTweetNews>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try{
                            LogUtils.d(e.getMessage());
                        }catch (Throwable ex){
                            ex.getMessage();
                        }finally {
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultTweetNews result) {
                        if(getMvpView() != null) {
                            // Results with a non-zero status are dropped silently: unlike getData,
                            // the view gets no failure callback.
                            if(result.status == 0)
                                getMvpView().getTweenNews(result);
                        }
                    }
                }));
    }


}
