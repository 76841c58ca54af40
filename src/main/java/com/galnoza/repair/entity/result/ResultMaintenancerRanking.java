/*
 * Extends ResultComm with data read as a list of MaintenancerParam entries, kept in the order the
 * JSON array gives them.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.MaintenancerParam;

import java.io.Serializable;
import java.util.List;

public class ResultMaintenancerRanking extends ResultComm implements Serializable, NoObfuscateInterface {

    @SerializedName("data")
    public List<MaintenancerParam> data;

}
