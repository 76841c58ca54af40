/*
 * Gson target for a response whose "data" object becomes a UserParam, on top of the common members
 * inherited from ResultComm.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.UserParam;

import java.io.Serializable;

/**
 * 用户
 *
 */
public class ResultUser extends ResultComm implements Serializable,NoObfuscateInterface {

    @SerializedName("data")
    public UserParam data;
}
