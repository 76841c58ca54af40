/*
 * Declares the account operations as RxJava 1 Observables: login and registration, profile and
 * password changes, verification codes, picture uploads, identity checks and orders. IUserModel
 * forwards each one to the HTTP service.
 */
package com.galnoza.repair.data;

import com.squareup.okhttp.RequestBody;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultIdentityCar;
import com.galnoza.repair.entity.result.ResultIdentityPerson;
import com.galnoza.repair.entity.result.ResultOrderList;
import com.galnoza.repair.entity.result.ResultUser;
import com.galnoza.repair.entity.result.ResultValidCode;

import java.util.Map;

import rx.Observable;

public interface UserModel {

  Observable<ResultUser> getUser();

  /**
   * Methods that take a map leave the field names to the caller, and nothing here checks the keys.
   */
  Observable<ResultUser> doLogin(Map<String, Object> data);

  Observable<ResultUser> doReg(Map<String, Object> data);

  Observable<ResultComm> doUpdatePassword(Map<String, Object> data);

  Observable<ResultValidCode> getValidCode(String mobile);

  Observable<ResultValidCode> getValidCode4Psw(String mobile);

  /**
   * The three upload methods take an OkHttp RequestBody instead of a map, so the caller builds the
   * body and its content type.
   */
  Observable<ResultCommString> doUpdateAvatar(RequestBody data);

  Observable<ResultUser> doUpdateUser(Map<String, Object> data);

  Observable<ResultCommString> doPostCarPic(RequestBody data);

  Observable<ResultCommString> doPostPersonPic(RequestBody data);

  Observable<ResultIdentityCar> doIdentityCar(Map<String, Object> data);

  Observable<ResultIdentityPerson> doIdentityPerson(Map<String, Object> data);

  Observable<ResultOrderList> getOrderList();
}
