/*
 * View callback that receives the loaded user profile result on success.
 */
package com.galnoza.repair.module.weibo.presenter.impl;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultUser;

public interface WbPersonView extends MvpView {

    void onGetPersonSuccess(ResultUser user);
}
