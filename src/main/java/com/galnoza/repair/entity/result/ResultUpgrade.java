/*
 * Response body mapped by Gson that adds to ResultComm a single "data" object parsed as
 * UpgradeParam, which stays null when the key is missing.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.UpgradeParam;

import java.io.Serializable;

/**
 * 升级
 *
 */
public class ResultUpgrade extends ResultComm implements Serializable,
        NoObfuscateInterface {

    @SerializedName("data")
    public UpgradeParam data;
}
