/*
 * Extends ResultComm with data read as a JSON array of ExtendInsureOrderParam, the list form of
 * the object held by ResultExtendInsure.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;

import java.io.Serializable;
import java.util.List;

public class ResultExtendInsureList extends ResultComm implements Serializable, NoObfuscateInterface {

    @SerializedName("data")
    public List<ExtendInsureOrderParam> data;

}
