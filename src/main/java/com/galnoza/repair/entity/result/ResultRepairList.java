/*
 * Extends ResultComm with a data object that pairs a picList of CarouselParam entries with a list
 * of FactoryParam entries.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.CarouselParam;
import com.galnoza.repair.entity.param.FactoryParam;

import java.io.Serializable;
import java.util.List;

public class ResultRepairList extends ResultComm implements Serializable, NoObfuscateInterface {

    /**
     * result : true
     * data : {"list":[],"picList":[]}
     * code : 1
     * message : 操作成功
     */

    @SerializedName("data")
    public Inner data;

    /**
     * Both lists are read from keys inside data; in the sample both are empty arrays, which give
     * empty lists, while a missing key leaves the field null.
     */
    public class Inner {

        @SerializedName("picList")
        public List<CarouselParam> picList;

        @SerializedName("list")
        public List<FactoryParam> list;

    }

}
