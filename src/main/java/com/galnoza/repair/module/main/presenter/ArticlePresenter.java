/*
 * Loads one page of articles for a view: the constructor fixes the query to category 1 and page 1,
 * and getArticle sends that query through mDataManager and subscribes to the result. A result is
 * handed to reservoirUtils and then to the view. An error is logged and reported to the view as
 * its toString text.
 */
package com.galnoza.repair.module.main.presenter;

import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.query.QueryArticleList;
import com.galnoza.repair.entity.result.ResultArticle;
import com.galnoza.repair.module.main.presenter.iview.ArticleView;

import rx.Subscriber;

public class ArticlePresenter extends BasePresenter<ArticleView> {

    private ReservoirUtils reservoirUtils;
    /**
     * Public so callers can change the category or page before calling getArticle, which passes
     * this object to the request as it stands at that moment.
     */
    public QueryArticleList params;

    public ArticlePresenter() {
        reservoirUtils = new ReservoirUtils();
        params=new QueryArticleList();
        params.categoryId=1;
        params.currentPage=1;
    }

    public void getArticle(){

        // Adding the subscription to mCompositeSubscription lets it be unsubscribed together with
        // the presenter's other requests; it is removed again on completion.
        mCompositeSubscription.add( mDataManager.getArticle(params)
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
                        // Results arriving when no view is attached are dropped without being
                        // stored.
                        if(getMvpView() != null) {
                            // cache the article list under its storage key
                            reservoirUtils.refresh("20008",result);
                            getMvpView().onGetListSuccess(result);

                        }
                    }
                }));
    }

}
