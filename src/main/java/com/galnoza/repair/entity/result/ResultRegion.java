/*
 * Extends ResultComm and reads the data array into a list of RegionParam held in a field named
 * list. In the sample, each entry carries id as a string and level and code as numbers.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.RegionParam;

import java.io.Serializable;
import java.util.List;

public class ResultRegion extends ResultComm implements Serializable, NoObfuscateInterface {


    /**
     * "islock": 0
     * "level": 1,
     * "code": 11,
     * "name": 北京市
     * "id": "110000",
     */

    @SerializedName("data")
    public List<RegionParam> list;

}
