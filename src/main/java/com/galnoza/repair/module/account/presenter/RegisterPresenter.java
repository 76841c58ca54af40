/*
 * Runs sign-up in two steps: getValidCode asks the server for a verification code for the fields
 * in the public param, then doReg submits param together with validateCode. Callers fill both
 * fields before calling. After a successful registration the returned user is written to a local
 * ORMLite table, replacing any rows already there, and is also handed to EntityConstants before
 * the view is told. detachView releases the database helper that saveUser opened.
 */
package com.galnoza.repair.module.account.presenter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.esay.common.utils.LogUtils;
import com.esay.common.utils.ReservoirUtils;
import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.entity.EntityConstants;
import com.galnoza.repair.entity.param.CarvoParam;
import com.galnoza.repair.entity.param.PersonvoParam;
import com.galnoza.repair.entity.param.UserParam;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.entity.result.ResultValidCode;
import com.galnoza.repair.module.account.presenter.iview.RegisterView;
import com.galnoza.repair.provider.db.DatabaseHelper;
import com.galnoza.repair.provider.db.entity.User;

import java.sql.SQLException;

import rx.Subscriber;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    /**
     * param is created here so the view can fill it before either request, and context is kept for
     * opening the database in saveUser.
     */
    public RegisterPresenter(Context context){
        param = new UserParam();
        reservoirUtils = new ReservoirUtils();
        this.context=context;
    }

    private Context context;

    private ReservoirUtils reservoirUtils;
    public UserParam param;
    /**
     * Must be set before doReg, which sends it together with param.
     */
    public String validateCode;

    public void getValidCode(){
        // Status 0 hands the whole result to onGetCodeSuccess, and any other status shows the
        // server's msg.
        mCompositeSubscription.add(mDataManager.getValidCode(param).subscribe(new Subscriber<ResultValidCode>() {
            @Override
            public void onCompleted() {
                if (null!=mCompositeSubscription)
                    mCompositeSubscription.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    // Errors thrown while logging are swallowed, so the finally block always sends
                    // the fixed failure text.
                    LogUtils.d(e.getMessage());
                }catch (Throwable e2){
                    e2.getMessage();
                }finally {
                    getMvpView().onFailure("获取验证码失败");
                }
            }

            @Override
            public void onNext(ResultValidCode resultValidCode) {
                if (getMvpView()!=null) {
                    if (resultValidCode.status== 0){
                        getMvpView().onGetCodeSuccess(resultValidCode);
                    }else{
                        getMvpView().onFailure(resultValidCode.msg);
                    }
                }
            }

        }));
    }

    public void doReg(){
        // The values that param and validateCode hold at the moment of the call are sent.
        mCompositeSubscription.add(mDataManager.doReg(param,validateCode).subscribe(new Subscriber<ResultUser>() {
            @Override
            public void onCompleted() {
                if (null!=mCompositeSubscription)
                    mCompositeSubscription.remove(this);
            }

            @Override
            public void onError(Throwable e) {
                try {
                    LogUtils.d(e.getMessage());
                }catch (Throwable e2){
                    e2.getMessage();
                }finally {
                    getMvpView().onFailure("注册失败");
                }
            }

            @Override
            public void onNext(ResultUser resultUser) {
                if (getMvpView()!=null){
                    if (resultUser.status== 0){
                        // The local record is written before the view learns of success; if
                        // saveUser hits an SQLException it only prints it, and success is still
                        // reported.
                        saveUser(resultUser.data);
                        getMvpView().onDoRegisterSuccess(resultUser);
                    }else{
                        getMvpView().onFailure(resultUser.msg);
                    }
                }
            }
        }));
    }

    /**
     * These are fields rather than locals so that detachView can release the helper opened here.
     */
    private DatabaseHelper dbHelper;
    private Dao<User, String> userDao ;
    private User user;
    /**
     * Copies the server's user into a User entity, turning id, sex, driving and the identify flags
     * into strings with String.valueOf; an id of 42 is stored as "42" for both id and uid.
     */
    private void saveUser(UserParam mParam) {
        try {
            // Opens the helper for database "truckRoad" at version 1 and makes sure the User table
            // exists before the DAO is taken.
            dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
            dbHelper.createTable(User.class);
            userDao = dbHelper.getDao(User.class);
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

            // A new account has no vehicle or identity record yet, so carvo or personvo may be
            // missing; an empty one is stored.
            if (mParam.carvo == null) {
                mParam.carvo = new CarvoParam();
            }
            if (mParam.personvo == null) {
                mParam.personvo = new PersonvoParam();
            }
            // Because of the substitution above, these reads use the empty objects' default fields
            // instead of throwing a NullPointerException.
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
            // If the helper reports itself closed, it is obtained again and the DAO rebuilt, so
            // the delete and create below run on an open database.
            if(!dbHelper.isOpen()){
                dbHelper = DatabaseHelper.gainInstance(context, "truckRoad", 1);
                dbHelper.createTable(User.class);
                userDao = dbHelper.getDao(User.class);
            }
            // Every existing row is removed first, so the table holds only this one user after the
            // create.
            userDao.deleteBuilder().delete();
            userDao.create(user);

            // Runs only when both database writes succeeded, since an SQLException jumps straight
            // to the catch.
            EntityConstants.saveLogInfo(mParam);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // dbHelper stays null if saveUser never ran, for example when registration failed.
        if (null!=dbHelper){
            dbHelper.releaseAll();
        }
    }
}
