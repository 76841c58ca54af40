/*
 * Callbacks a presenter uses to deliver a loaded user, an avatar update result and an updated user
 * back to the screen.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultCommString;
import com.galnoza.repair.entity.result.ResultUser;

public interface InfoView extends MvpView{

    void onGetUserInfoSuccess(ResultUser user);

    void onUpdateAvatarSuccess(ResultCommString result);

    void onUpdataInfoSuccess(ResultUser result);

}
