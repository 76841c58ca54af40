/*
 * Extends ResultComm with a data object whose picList holds CarouselParam entries and whose list
 * holds ShopParam entries, the same layout as ResultRepairList.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.CarouselParam;
import com.galnoza.repair.entity.param.ShopParam;

import java.io.Serializable;
import java.util.List;

public class ResultShopList extends ResultComm implements Serializable, NoObfuscateInterface {

    /**
     * message : null
     * result : true
     * data : {"list":[],"picList":[]}
     * code : 1
     */

    @SerializedName("data")
    public Inner data;

    /**
     * The sample shows message null and both arrays empty; empty arrays give empty lists, and a
     * missing key leaves the matching field null.
     */
    public class Inner {

        @SerializedName("picList")
        public List<CarouselParam> picList;

        @SerializedName("list")
        public List<ShopParam> list;

    }

}
