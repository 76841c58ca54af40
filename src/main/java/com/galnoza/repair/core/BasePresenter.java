package com.galnoza.repair.core;

import com.galnoza.repair.data.DataManager;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view, the requests running for it and the data source.
 */
public class BasePresenter<V extends MvpView> {

    private V mMvpView;

    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    protected DataManager mDataManager = DataManager.getInstance();

    public void attachView(V mvpView) {
        mMvpView = mvpView;
        // detachView drops the old subscription. A CompositeSubscription that is already
        // unsubscribed cancels anything added to it, so a re-attach needs a new one.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
    }

    /**
     * Cancels the running requests; the view is null from here on.
     */
    public void detachView() {
        mMvpView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * This is null before attachView and after detachView. Callbacks that arrive late must check
     * it.
     */
    public V getMvpView() {
        return mMvpView;
    }
}
