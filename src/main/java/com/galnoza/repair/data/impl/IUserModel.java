/*
 * Implements UserModel as a thin pass-through: every method fetches the service from HttpClient
 * and returns its Observable, so errors and threading are handled by whoever subscribes. The one
 * instance is built at class load and returned by getInstance. Besides the interface methods it
 * offers doResetPassword, which is reachable only through the IUserModel type.
 */
package com.galnoza.repair.data.impl;

import com.squareup.okhttp.RequestBody;
import com.galnoza.repair.common.http.HttpClient;
import com.galnoza.repair.data.UserModel;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultIdentityCar;
import com.galnoza.repair.entity.result.ResultIdentityPerson;
import com.galnoza.repair.entity.result.ResultOrderList;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.entity.result.ResultValidCode;

import java.util.Map;

import rx.Observable;

public class IUserModel implements UserModel {

    private static final IUserModel instance = new IUserModel();

    public static IUserModel getInstance() {
        return instance;
    }

    @Override
    public Observable<ResultUser> getUser() {

        return HttpClient.getInstance().getService().getUser();
    }

  @Override
  public Observable<ResultUser> doLogin(Map<String, Object> data) {
    return HttpClient.getInstance().getService().doLogin(data);
  }

  @Override
  public Observable<ResultUser> doReg(Map<String, Object> data) {
    // doReg maps to the service's doRegister, and the map is sent as given.
    return HttpClient.getInstance().getService().doRegister(data);
  }

    @Override
    public Observable<ResultComm> doUpdatePassword(Map<String, Object> data) {
        return HttpClient.getInstance().getService().doUpdatePassword(data);
    }

    @Override
    public Observable<ResultValidCode> getValidCode(String mobile) {
        // The two code requests differ only in the service method called, and both take the mobile
        // number as a plain string.
        return HttpClient.getInstance().getService().getValidCode(mobile);
    }

    @Override
    public Observable<ResultValidCode> getValidCode4Psw(String mobile) {
        return HttpClient.getInstance().getService().getValidCode4Psw(mobile);
    }

    @Override
    public Observable<ResultCommString> doUpdateAvatar(RequestBody data) {
        // RequestBody here is the com.squareup.okhttp type, so callers must build bodies with that
        // package's classes, not with types from another OkHttp package.
        return HttpClient.getInstance().getService().doUpdateAvatar(data);
    }

  @Override
  public Observable<ResultUser> doUpdateUser(Map<String, Object> data) {
    // doUpdateUser yields a full ResultUser, while doUpdatePassword yields only the status and
    // message ResultComm.
    return HttpClient.getInstance().getService().doUpdateUser(data);
  }

  @Override
  public Observable<ResultCommString> doPostCarPic(RequestBody data) {
    return HttpClient.getInstance().getService().doPostCarPic(data);
  }

  @Override
  public Observable<ResultCommString> doPostPersonPic(RequestBody data) {
    return HttpClient.getInstance().getService().doPostPersonPic(data);
  }

  @Override
  public Observable<ResultIdentityCar> doIdentityCar(Map<String, Object> data) {
    return HttpClient.getInstance().getService().doIdentityCar(data);
  }

  @Override
  public Observable<ResultIdentityPerson> doIdentityPerson(Map<String, Object> data) {
    return HttpClient.getInstance().getService().doIdentityPerson(data);
  }

  @Override
  public Observable<ResultOrderList> getOrderList() {
    return HttpClient.getInstance().getService().getOrderList();
  }

  public Observable<ResultComm> doResetPassword(Map<String, Object> data) {
    return HttpClient.getInstance().getService().doResetPassword(data);
  }
}
