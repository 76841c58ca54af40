package com.galnoza.repair.module.account.presenter;

import com.galnoza.repair.core.BasePresenter;
import com.galnoza.repair.module.account.presenter.iview.MyExtendMoneyView;

/**
 * No requests are made yet; it only binds the view type.
 */
public class MyExtendMoneyPresenter extends BasePresenter<MyExtendMoneyView> {
}
