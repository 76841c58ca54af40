package com.ximalaya.ting.android.opensdk.model.live.provinces;

import java.util.List;

/** Stands in for the FM SDK's province list answer. */
public class ProvinceList {
    private List<Province> provinceList;

    public List<Province> getProvinceList() {
        return provinceList;
    }
}
