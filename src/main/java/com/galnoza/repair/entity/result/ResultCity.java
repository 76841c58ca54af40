/*
 * Extends ResultComm with data read as a list of CityParam; an empty JSON array yields an empty
 * list and a missing key yields null.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.CityParam;

import java.io.Serializable;
import java.util.List;

public class ResultCity extends ResultComm implements Serializable, NoObfuscateInterface {

    @SerializedName("data")
    public List<CityParam> data;

}
