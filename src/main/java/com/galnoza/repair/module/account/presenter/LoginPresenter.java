/*
 * Signs the user in and keeps their account in a one-row local User table. getUserLocal pre-fills
 * param with the stored account name and password and hands it to the LoginView. doLogin sends
 * param to mDataManager, and on status 0 saveUser replaces the whole table with the returned user
 * before onLoginSuccess is called. The database helper is opened in the constructor, opened again
 * in saveUser if it is missing or not open, and released in detachView.
 */
package com.galnoza.repair.module.account.presenter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.esay.common.utils.StringUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.CarvoParam;
import com.galnoza.repair.entity.param.PersonvoParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.module.account.presenter.iview.LoginView;
import com.galnoza.repair.provider.db.DatabaseHelper;
import com.galnoza.repair.provider.db.entity.User;

import java.sql.SQLException;
import java.util.List;

import rx.Subscriber;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * Shared by getUserLocal and doLogin: the view can change the pre-filled account and password
     * before doLogin sends this same object.
     */
    public UserParam param;
    private ReservoirUtils reservoirUtils;
    private Dao<User, String> userDao;
    private DatabaseHelper dbHelper;
    private User user;
    Context context;

    public LoginPresenter(Context context) {
        this.context = context;
        reservoirUtils = new ReservoirUtils();
        param = new UserParam();
        try {
            // If any step throws, the exception is dropped and dbHelper and userDao remain null;
            // saveUser opens them again in that case.
            dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
            dbHelper.createTable(User.class);
            userDao = dbHelper.getDao(User.class);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the first stored row. When its uid is non-empty, copies the account name and password
     * into param and passes param to the view. With no row, an empty uid or any exception, the
     * view is not called at all.
     */
    public void getUserLocal() {
        try {
            List<User> users = userDao.queryBuilder().query();
            if (users != null && users.size() != 0 && !StringUtils.isEmpty(users.get(0).getUid())) {
                user = users.get(0);
                param.account = user.getAccountname();
                param.password = user.getPassword();
                getMvpView().onGetUserSuccess(param);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 登录
     */
    public void doLogin() {
        // Only status 0 counts as success. Unlike the other account presenters there is no
        // separate 1000 branch, so every other status goes to onFailure with the server's msg.
        mCompositeSubscription.add(mDataManager.doLogin(param)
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
                            // The view receives the exception's toString, which puts the exception
                            // class name before its message.
                            getMvpView().onFailure(e.toString());
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        if (getMvpView() != null) {
                            if (resultUser.status == 0) {
                                // The user is written locally before onLoginSuccess so the stored
                                // row is ready when the view reacts.
                                saveUser(resultUser.data);
                                getMvpView().onLoginSuccess(resultUser);
                            } else {
                                getMvpView().onFailure(resultUser.msg);
                            }
                        }
                    }
                }));
    }

    /**
     * Builds a fresh User from the login reply. The numeric id is stored as text in both id and
     * uid, so an id of 42 gives "42" in each. That uid is what getUserLocal and InfoPresenter
     * check before they read or update the row.
     */
    private void saveUser(UserParam mParam) {
        try {
            //初始化
            user = new User();

            user.setId(String.valueOf(mParam.id));
            user.setAccountname(mParam.account);
            user.setUid(String.valueOf(mParam.id));
            user.setAvatar(mParam.face);
            user.setNickname(mParam.nickname);
            user.setGender(String.valueOf(mParam.sex));
            user.setProvince(mParam.province);
            user.setCity(mParam.city);
            user.setDriving(String.valueOf(mParam.driving));
            user.setIs_identify_car(String.valueOf(mParam.is_identify_car));
            user.setIs_identify_person(String.valueOf(mParam.is_identify_person));
            // An account with no vehicle or identity record yet comes without carvo or personvo;
            // an empty one is stored.
            if (mParam.carvo == null) {
                // mParam itself is changed here, so these empty objects also reach
                // EntityConstants.saveLogInfo below.
                mParam.carvo = new CarvoParam();
            }
            if (mParam.personvo == null) {
                mParam.personvo = new PersonvoParam();
            }
            user.setCarvo_id(String.valueOf(mParam.carvo.id));
            user.setPersonvo_id(String.valueOf(mParam.personvo.id));
            user.setCarvo_license_url(mParam.carvo.license_url);
            user.setCartype(mParam.carvo.cartype);
            user.setPersonvo_license_url(mParam.personvo.license_url);
            user.setCartype(mParam.carvo.cartype);
            user.setRealname(mParam.personvo.realname);
            user.setCarnum(mParam.carvo.carnum);
            user.setDriving_license(mParam.carvo.driving_license);
            user.setPersonvo_license_url(mParam.personvo.license_url);
            // Covers both a constructor that failed, leaving dbHelper null, and a helper that
            // reports it is not open.
            if (dbHelper == null || !dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
                dbHelper.createTable(User.class);
                userDao = dbHelper.getDao(User.class);
            }
            // A deleteBuilder with no where clause removes every row, so after create the table
            // holds only this user; the first-row reads elsewhere rely on that.
            userDao.deleteBuilder().delete();
            userDao.create(user);
            // Reached only when the database steps succeed. An SQLException skips this call and is
            // printed, while doLogin still reports success to the view.
            EntityConstants.saveLogInfo(mParam);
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
