/*
 * Extends ResultComm with data read as one ExtendInsureOrderParam object, the same layout as
 * ResultExtendInsureOrder, left null when data is absent.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.ExtendInsureOrderParam;

import java.io.Serializable;

public class ResultExtendInsure extends ResultComm implements Serializable, NoObfuscateInterface {


    @SerializedName("data")
    public ExtendInsureOrderParam data;

}
