/*
 * Extends the SDK Province so that its string form is the province name.
 */
package com.galnoza.repair.entity.param;

import com.ximalaya.ting.android.opensdk.model.live.provinces.Province;

public class FmProvinceParam extends Province {

    @Override
    public String toString() {
        return getProvinceName();
    }
}
