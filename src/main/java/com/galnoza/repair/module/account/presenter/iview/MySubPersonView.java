/*
 * Single callback through which a presenter hands a sub-person list to the view.
 */
package com.galnoza.repair.module.account.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultSubPersonList;

public interface MySubPersonView extends MvpView{

    void getPersonList(ResultSubPersonList personList);
}
