/*
 * View callback that receives getExtendIntro's successful result from ExtendIntroPresenter.
 */
package com.galnoza.repair.module.extendInsure.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultCommString;

public interface IntroView  extends MvpView{
    void getIntro(ResultCommString result);
}
