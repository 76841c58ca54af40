/*
 * Extends ResultComm with data read as one CarvoParam, the same type UserParam nests under the key
 * carvo.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.CarvoParam;

import java.io.Serializable;

public class ResultIdentityCar extends ResultComm implements Serializable, NoObfuscateInterface {


    @SerializedName("data")
    public CarvoParam data;

}
