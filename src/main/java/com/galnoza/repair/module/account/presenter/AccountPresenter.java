/*
 * Fetches the current user's profile from the server, passes it to the attached AccountView, and
 * mirrors it into a local ORMLite User table. The constructor opens the shared database helper and
 * User dao. getUserReally subscribes to the remote call and, on status 0, runs updateLocalUser
 * before notifying the view, so the local write is attempted before the view sees the data.
 * detachView releases the helper, and updateLocalUser reopens it when it is null or reports
 * closed, so dbHelper and userDao are shared state that either path may replace.
 */
package com.galnoza.repair.module.account.presenter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.param.CarvoParam;
import com.galnoza.repair.entity.param.PersonvoParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.module.account.presenter.iview.AccountView;
import com.galnoza.repair.provider.db.DatabaseHelper;
import com.galnoza.repair.provider.db.entity.User;

import java.sql.SQLException;

import rx.Subscriber;

public class AccountPresenter extends BasePresenter<AccountView> {
    private ReservoirUtils reservoirUtils;
    private UserParam param;
    Context context;
    private User user;
    /**
     * Shared by the constructor, updateLocalUser and detachView; it may be null if opening failed
     * in the constructor.
     */
    private DatabaseHelper dbHelper;
    /**
     * Replaced whenever updateLocalUser reopens the helper, so it always comes from the most
     * recently opened dbHelper.
     */
    private Dao<User, String> userDao;
    private Boolean isUpdate;

    /**
     * The request param gets empty carvo and personvo objects up front, so their nested fields can
     * be set without a null check.
     */
    public AccountPresenter(Context context) {
        this.reservoirUtils = new ReservoirUtils();
        this.param = new UserParam();
        this.param.carvo = new CarvoParam();
        this.param.personvo = new PersonvoParam();
        this.context = context;
        this.isUpdate = false;
        // Any failure in these three steps is swallowed, leaving the fields as far as they were
        // assigned; updateLocalUser checks the helper again before writing.
        try {
            dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
            dbHelper.createTable(User.class);
            userDao = dbHelper.getDao(User.class);
        } catch (Exception e) {

        }
    }

    /**
     * Routes the server's status code: 0 stores the user locally and then reports success, 1000
     * reports a lost login, and any other value shows the server's msg.
     */
    public void getUserReally() {
        mCompositeSubscription.add(mDataManager.getUserInfo()
                .subscribe(new Subscriber<ResultUser>() {
                    @Override
                    public void onCompleted() {
                        // Removing the finished subscriber keeps the composite from holding
                        // completed subscriptions.
                        if (mCompositeSubscription != null) {
                            mCompositeSubscription.remove(this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The finally block makes sure the view gets onFailure even if logging the
                        // message throws.
                        try {
                            LogUtils.d(e.getMessage());
                        } catch (Throwable e2) {
                            e2.getMessage();
                        } finally {
                            getMvpView().onFailure("无法获取用户");
                        }
                    }

                    @Override
                    public void onNext(ResultUser resultUser) {
                        // The response can arrive after the view has detached, so nothing is
                        // delivered when no view is attached.
                        if (getMvpView() != null) {
                            if (resultUser.status == 0) {
                                // updateLocalUser replaces a null carvo or personvo in
                                // resultUser.data with an empty object, so the view below always
                                // receives non-null nested records. Because it catches
                                // SQLException itself, a failed local write still lets
                                // onGetUserSuccess run.
                                updateLocalUser(resultUser.data);
                                getMvpView().onGetUserSuccess(resultUser.data);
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
     * Copies server fields into a fresh User, then replaces whatever was stored. A user with no
     * vehicle or identity record yet gets an empty carvo or personvo.
     */
    void updateLocalUser(UserParam mParam) {
        try {
            user = new User();
            // The same server id fills both id and uid; for example, id 42 becomes "42" in both
            // columns.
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
            // This writes back into the caller's object, not a copy, so the mutation is visible to
            // whoever holds mParam afterwards.
            if (mParam.carvo == null) {
                mParam.carvo = new CarvoParam();
            }
            if (mParam.personvo == null) {
                mParam.personvo = new PersonvoParam();
            }
            user.setCarvo_id(String.valueOf(mParam.carvo.id));
            user.setPersonvo_id(String.valueOf(mParam.personvo.id));
            user.setCarvo_license_url(mParam.carvo.license_url);
            user.setPersonvo_license_url(mParam.personvo.license_url);
            user.setCartype(mParam.carvo.cartype);
            user.setRealname(mParam.personvo.realname);
            user.setCarnum(mParam.carvo.carnum);
            user.setDriving_license(mParam.carvo.driving_license);
            user.setPersonvo_license_url(mParam.personvo.license_url);

            // The helper may have failed to open in the constructor or been released by
            // detachView; reopen it and fetch a new dao before writing.
            if (dbHelper == null || !dbHelper.isOpen()) {
                dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
                dbHelper.createTable(User.class);
                userDao = dbHelper.getDao(User.class);
            }

            // keep only the most recent user locally
            userDao.deleteBuilder().delete();
            // The delete and the create are separate dao calls, so the table ends up holding
            // exactly this one row when both succeed.
            userDao.create(user);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        // The base detach runs first, then the helper is released; a later updateLocalUser call
        // reopens it.
        super.detachView();
        if (dbHelper != null) {
            dbHelper.releaseAll();
        }
    }
}
