/*
 * Keeps the locally stored user row in step with profile changes made on the server. Each of the
 * three request methods sends one call through mDataManager. On a status-0 reply it first writes
 * the returned fields into the first row of the User table through the ORMLite Dao, then notifies
 * the InfoView. Status 1000 goes to the view's not-logged-in handler, and any other status goes to
 * onFailure with the server's msg. The database helper and Dao are set up in the constructor,
 * fetched again by each save method when the helper reports it is not open, and released in
 * detachView.
 */
package com.galnoza.repair.module.account.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.j256.ormlite.dao.Dao;
import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.esay.common.utils.StringUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.module.account.presenter.iview.InfoView;
import com.galnoza.repair.provider.db.DatabaseHelper;
import com.galnoza.repair.provider.db.entity.User;

import java.sql.SQLException;
import java.util.List;

import rx.Subscriber;

public class InfoPresenter extends BasePresenter<InfoView> {
    private ReservoirUtils reservoirUtils = new ReservoirUtils();
    /**
     * The caller fills this object before calling doUpdateUser, which sends it to the data manager
     * as it stands.
     */
    public UserParam param = new UserParam();
    private Dao<User, String> userDao;
    private DatabaseHelper dbHelper;
    /**
     * Holds the row most recently updated by a save method; each save method reads it from the
     * table again before changing it.
     */
    private User user;
    private Context context;

    public InfoPresenter(Context context) {
        this.context = context;
        try {
            // If any of these three steps throws, the exception is dropped and dbHelper and
            // userDao stay null.
            dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
            // The table is created before the Dao is fetched so that the later queries find it in
            // place.
            dbHelper.createTable(User.class);
            userDao = dbHelper.getDao(User.class);
        } catch (Exception ignored) {
        }
    }

    /**
     * 修改头像
     */
    public void doUpdateAvatar(String path) {
        // The file at path is loaded into a Drawable on the calling thread, and the Drawable
        // rather than the path is what the data manager receives.
        Drawable drawable = Drawable.createFromPath(path);
        // The subscription is tracked in mCompositeSubscription alongside the presenter's other
        // requests until onCompleted takes it out again.
        mCompositeSubscription.add(mDataManager.doUpdateAvatar(drawable)
                .subscribe(new Subscriber<ResultCommString>() {
                    @Override
                    public void onCompleted() {
                        // The null check covers the composite being gone by the time the call
                        // finishes. Removing the finished subscriber also unsubscribes it, so the
                        // composite does not grow by one entry per call.
                        if (null != mCompositeSubscription) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging is wrapped so that anything it throws is swallowed and the
                        // finally block still reports the fixed failure message to the view.
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable ignored) {
                            ignored.getMessage();
                        } finally {
                            getMvpView().onFailure("修改头像失败");
                        }
                    }

                    @Override
                    public void onNext(ResultCommString resultCommString) {
                        // With no view attached, nothing is delivered and the local row is left as
                        // it was, because the save call sits inside this check.
                        if (getMvpView() != null) {
                            if (resultCommString.status == 0) {
                                // The stored avatar is written before the view hears of success,
                                // so a view that reads the local user in its callback already sees
                                // the new value from data.
                                saveFace(resultCommString.data);
                                getMvpView().onUpdateAvatarSuccess(resultCommString);
                            } else if (resultCommString.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultCommString.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * 修改用户信息
     */
    public void doUpdateUser() {
        // param goes out as the caller left it, but the local row is updated from the reply's
        // data, so the values the server returns are the ones stored.
        mCompositeSubscription.add(mDataManager.doUpdataUser(param)
                .subscribe(new Subscriber<ResultUser>() {
                    @Override
                    public void onCompleted() {
                        if (null != mCompositeSubscription) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable ignored) {
                            ignored.getMessage();
                        } finally {
                            getMvpView().onFailure("修改信息失败");
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        if (getMvpView() != null) {
                            if (resultUser.status == 0) {
                                saveInfo(resultUser.data);
                                getMvpView().onUpdataInfoSuccess(resultUser);
                            } else if (resultUser.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultUser.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * 获取认证信息
     */
    public void getUserInfo(String username) {
        mCompositeSubscription.add(mDataManager.getUserInfo()
                .subscribe(new Subscriber<ResultUser>() {
                    @Override
                    public void onCompleted() {
                        if (null != mCompositeSubscription) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable ignored) {
                            ignored.getMessage();
                        } finally {
                            getMvpView().onFailure("修改信息失败");
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        if (getMvpView() != null) {
                            if (resultUser.status == 0) {
                                // saveIdentity reads through data.carvo and data.personvo, so a
                                // status-0 reply here is expected to carry both.
                                saveIdentity(resultUser.data);
                                getMvpView().onGetUserInfoSuccess(resultUser);
                            } else if (resultUser.status == 1000) {
                                getMvpView().onNotLogin();
                            } else {
                                getMvpView().onFailure(resultUser.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * Updates only the avatar column of the stored user. The first row of the table is taken as
     * the current user, which matches LoginPresenter.saveUser keeping a single row. With no rows,
     * or a first row whose uid is empty, nothing is written. SQL errors are printed and dropped,
     * and the view is still told of success.
     */
    private void saveFace(String faceUrl) {
        try {
            // When the helper reports it is not open, a helper, table and Dao are fetched again
            // with the same name and version as in the constructor.
            if (!dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
                dbHelper.createTable(User.class);
                userDao = dbHelper.getDao(User.class);
            }
            List<User> users = userDao.queryBuilder().query();
            if (users != null && users.size() != 0 && !StringUtils.isEmpty(users.get(0).getUid())) {
                user = users.get(0);
                user.setAvatar(faceUrl);
                userDao.update(user);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the editable profile fields into the stored row. Numeric fields are kept as text, so
     * a sex of 1 is stored as "1". Avatar and certification columns keep their old values.
     */
    private void saveInfo(UserParam mParam) {
        try {
            if (!dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
                dbHelper.createTable(User.class);
                userDao = dbHelper.getDao(User.class);
            }
            List<User> users = userDao.queryBuilder().query();
            if (users != null && users.size() != 0 && !StringUtils.isEmpty(users.get(0).getUid())) {
                user = users.get(0);
                user.setNickname(mParam.nickname);
                user.setGender(String.valueOf(mParam.sex));
                user.setDriving(String.valueOf(mParam.driving));
                user.setCity(mParam.city);
                user.setProvince(mParam.province);
                userDao.update(user);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as saveInfo and also copies the car and person certification fields. Flags
     * such as is_identify_car are stored as their String.valueOf text, and the car type, license
     * URLs, plate number and real name are read from mParam.carvo and mParam.personvo.
     */
    private void saveIdentity(UserParam mParam) {
        try {
            if (!dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
                dbHelper.createTable(User.class);
                userDao = dbHelper.getDao(User.class);
            }
            List<User> users = userDao.queryBuilder().query();
            if (users != null && users.size() != 0 && !StringUtils.isEmpty(users.get(0).getUid())) {
                user = users.get(0);
                user.setNickname(mParam.nickname);
                user.setGender(String.valueOf(mParam.sex));
                user.setDriving(String.valueOf(mParam.driving));
                user.setCity(mParam.city);
                user.setProvince(mParam.province);
                user.setIs_identify_car(String.valueOf(mParam.is_identify_car));
                user.setCartype(mParam.carvo.cartype);
                user.setCarvo_license_url(mParam.carvo.license_url);
                user.setCarnum(mParam.carvo.carnum);
                user.setIs_identify_person(String.valueOf(mParam.is_identify_person));
                user.setRealname(mParam.personvo.realname);
                user.setPersonvo_license_url(mParam.personvo.license_url);
                userDao.update(user);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }
}
