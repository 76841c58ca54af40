/*
 * Callbacks reporting a password update as either an error message or success.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;

public interface UpdatePasswordView extends MvpView{
    void onUpdateError(String e);
    void onUpdateSuccess();
}
