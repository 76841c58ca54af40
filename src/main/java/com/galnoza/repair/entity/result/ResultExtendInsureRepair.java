/*
 * Extends ResultComm with data read as a JSON array of ExtendInsureRepairParam entries, left null
 * when data is absent and empty for an empty array.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.ExtendInsureRepairParam;

import java.io.Serializable;
import java.util.List;

public class ResultExtendInsureRepair extends ResultComm implements Serializable, NoObfuscateInterface {


    @SerializedName("data")
    public List<ExtendInsureRepairParam> data;

}
