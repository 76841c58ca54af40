/*
 * Callbacks a factory-upload screen implements: coordinates from a location fix, and the results
 * of image and factory uploads.
 */
package com.galnoza.repair.module.main.presenter.iview;

import com.galnoza.repair.core.MvpView;
import com.galnoza.repair.entity.result.ResultCommInt;
import com.galnoza.repair.entity.result.ResultCommString;

public interface FactoryUpView extends MvpView {
    void onLocationSuccess(Double lat,Double lng);
    void onImageUpSuccess(ResultCommInt data);
    void onFactoryUpSuccess(ResultCommString data);
}
