/*
 * Drives a FactoryStarsView for one factory. getList loads and caches the factory's maintainer
 * list, and doEvaluate sends a rating for one maintainer and maps the reply status to view
 * callbacks. Network replies arrive through subscribers held in mCompositeSubscription.
 * getUserInfo reads the signed-in user from the local ormlite database, and detachView releases
 * that database helper once it has been opened.
 */
package com.galnoza.repair.module.repair.presenter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.esay.common.utils.StringUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultMaintenancerRanking;
import com.galnoza.repair.module.repair.presenter.iview.FactoryStarsView;
import com.galnoza.repair.provider.db.DatabaseHelper;
import com.galnoza.repair.provider.db.entity.User;

import java.sql.SQLException;
import java.util.List;

import rx.Subscriber;

public class FactoryStarsPresenter extends BasePresenter<FactoryStarsView> {

    /**
     * Selects whose maintainer list getList requests; set once by the constructor.
     */
    private int factoryId;
    private User user;
    private Dao<User, String> userDao;
    private DatabaseHelper dbHelper;

    UserParam userParam;

    public FactoryStarsPresenter(int mFactoryId) {
        factoryId = mFactoryId;
    }

    private ReservoirUtils reservoirUtils = new ReservoirUtils();

    public void getList() {

        mCompositeSubscription.add(mDataManager.getMaintenancerList(factoryId)
                .subscribe(new Subscriber<ResultMaintenancerRanking>() {
                    @Override
                    public void onCompleted() {
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            // A network error reaches the view only as e.toString(); nothing in
                            // this presenter reads the "20010" entry back, so no cached list is
                            // shown.
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultMaintenancerRanking mRankings) {

                        if (getMvpView() != null) {

                            // Unlike doEvaluate, this path checks no status: every reply is cached
                            // under key "20010" and passed to onGetMaintenanerSuccess, including
                            // one that carries an error status.
                            reservoirUtils.refresh("20010", mRankings);
                            getMvpView().onGetMaintenanerSuccess(mRankings);
                        }

                    }
                }));
    }

    /**
     * mId and type go to the server unchanged. The reply status picks the callback: 0 calls
     * onEvaluateSuccess, 1000 calls onNotLoggedIn, 1 calls onEvaluateFailed with a fixed message,
     * and anything else calls onFailure with the server's msg.
     */
    public void doEvaluate(final int mId, final String type) {
        mCompositeSubscription.add(mDataManager.doEvaluate(mId,type)
                .subscribe(new Subscriber<ResultComm>() {
                    @Override
                    public void onCompleted() {
                                if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            // A network error passes null instead of text, so the view receives no
                            // message on this path, unlike the status-1 case.
                            getMvpView().onEvaluateFailed(null);
                        }
                    }

                    @Override
                    public void onNext(ResultComm result) {

                        if (getMvpView() != null) {
                            if (result.status == 0) {
                                getMvpView().onEvaluateSuccess(result);
                            } else if (result.status == 1000){
                                getMvpView().onNotLoggedIn();
                            } else if (result.status == 1) {
                                getMvpView().onEvaluateFailed("今天已评价");
                            } else {
                                getMvpView().onFailure(result.msg);
                            }
                        }

                    }
                }));
    }

    /**
     * Same lookup as CommentPresenter.getUserInfo. The first stored User row supplies the profile,
     * and a null list, an empty table, an empty uid or an SQLException all end in onNotLoggedIn.
     */
    public void getUserInfo(Context mContext) {
        try {
            dbHelper = DatabaseHelper.gainInstance(mContext, "truckRoad", 1);
            userDao = dbHelper.getDao(User.class);
            List<User> list = userDao.queryBuilder().query();
            if (list == null || list.size() == 0 || StringUtils.isEmpty(list.get(0).getUid())) {
                getMvpView().onNotLoggedIn();
            } else {
                user = list.get(0);
                userParam = new UserParam();
                userParam.nickname = user.getNickname();
                userParam.face = user.getAvatar();
                // A non-numeric is_identify_car throws NumberFormatException, which escapes the
                // SQLException handler.
                userParam.is_identify_car = Integer.parseInt(user.getIs_identify_car());
                userParam.city = user.getCity();
                userParam.account = user.getAccountname();
                getMvpView().onGetUserInfo(userParam);
            }

        } catch (SQLException e) {
            getMvpView().onNotLoggedIn();
        }
    }



    @Override
    public void detachView() {
        super.detachView();
        // Skipped when getUserInfo never ran, because dbHelper is only assigned there.
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }
}
