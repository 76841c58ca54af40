/*
 * Drives a CommentView for one factory. getComments, doComments and delComment each send one
 * request through mDataManager and keep its subscription in mCompositeSubscription. Each reply is
 * routed by status: 0 calls the matching success method, 1000 calls onNotLogin, and any other
 * status passes the server's msg to onFailure. getUserInfo does not use the network; it reads the
 * stored user from the local ormlite database. detachView releases that database helper once
 * getUserInfo has opened it.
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
import com.galnoza.repair.entity.result.ResultComment;
import com.galnoza.repair.entity.result.ResultDoComment;
import com.galnoza.repair.module.repair.presenter.iview.CommentView;
import com.galnoza.repair.provider.db.DatabaseHelper;
import com.galnoza.repair.provider.db.entity.User;

import java.sql.SQLException;
import java.util.List;

import rx.Subscriber;

public class CommentPresenter extends BasePresenter<CommentView> {

    /**
     * Sent with both getComments and doComments, and fixed at construction, so one presenter
     * serves exactly one factory.
     */
    private int factoryId;

    /**
     * Set by getUserInfo from the first stored row; userParam is the copy handed to the view.
     */
    private User user;
    private Dao<User, String> userDao;
    private DatabaseHelper dbHelper;
    UserParam userParam;

    /**
     * Page number sent by getComments. Being static, it is read and written as one value by every
     * CommentPresenter, so changing it for one instance changes it for all.
     */
    public static int page;

    public CommentPresenter(int factoryId) {
        this.factoryId = factoryId;
    }

    /**
     * Only getComments writes through this helper, and only for a status-0 reply.
     */
    private ReservoirUtils reservoirUtils = new ReservoirUtils();

    public void getComments() {

        mCompositeSubscription.add(mDataManager.getComments(factoryId, page)
                .subscribe(new Subscriber<ResultComment>() {
                    @Override
                    public void onCompleted() {
                        // Removing the finished subscriber stops mCompositeSubscription from
                        // piling up completed requests; RxJava's CompositeSubscription also
                        // unsubscribes whatever it removes.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The log call sits inside try so that a failure while logging still
                        // reaches the finally block, which reports e.toString() to the view.
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable throwable) {
                            throwable.getMessage();
                        } finally {
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultComment resultComment) {

                        // The reply arrives asynchronously, so the view is checked first; with no
                        // view attached the whole reply, including the cache write, is dropped.
                        if (getMvpView() != null) {
                            if (resultComment.status == 0) {
                                // The key does not include the page number, so each successful
                                // page replaces the entry left by the previous one.
                                reservoirUtils.refresh("20011", resultComment);
                                getMvpView().onGetCommentsSuccess(resultComment);
                            } else if (resultComment.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultComment.msg);
                            }
                        }

                    }
                }));
    }
    /**
     * Posts content for factoryId. A network error reports a fixed message through
     * onDoCommentError, while a non-zero status other than 1000 goes to onFailure with the
     * server's msg.
     */
    public void doComments(String content) {
        mCompositeSubscription.add(mDataManager.doComments(factoryId, content)
                .subscribe(new Subscriber<ResultDoComment>() {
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
                            getMvpView().onDoCommentError("评论失败");
                        }
                    }

                    @Override
                    public void onNext(ResultDoComment resultDoComment) {

                        if (getMvpView() != null) {
                            if (resultDoComment.status == 0) {
                                getMvpView().onDoCommentsSuccess(resultDoComment);
                            } else if (resultDoComment.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultDoComment.msg);
                            }
                        }

                    }
                }));
    }

    /**
     * Deletes by comment id alone, without factoryId. A network error uses onDoCommentError with
     * its own fixed text, the same callback that a failed post uses.
     */
    public void delComment(int id) {
        mCompositeSubscription.add(mDataManager.delComment(id)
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
                            getMvpView().onDoCommentError("删除失败");
                        }
                    }

                    @Override
                    public void onNext(ResultComm resultComm) {

                        if (getMvpView() != null) {
                            if (resultComm.status == 0) {
                                getMvpView().onDelCommentSuccess();
                            } else if (resultComm.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultComm.msg);
                            }
                        }

                    }
                }));
    }

    /**
     * Treats the first row of the User table as the signed-in user. A null result, an empty table,
     * an empty uid on that row or an SQLException all lead to onNotLoggedIn.
     */
    public void getUserInfo(Context mContext) {
        try {
            // Opens the helper for database "truckRoad" at version 1 and keeps it in dbHelper so
            // that detachView can release it.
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
                // is_identify_car is stored as text and parsed here; a non-numeric value throws
                // NumberFormatException, which the SQLException handler below does not catch.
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
        // dbHelper is non-null only after getUserInfo has run, so a presenter that never loaded
        // the user skips the release.
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }


}
