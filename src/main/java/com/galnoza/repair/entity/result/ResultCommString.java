/*
 * Extends ResultComm for replies whose data is a single value, read as a String and left null when
 * data is absent.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;

import java.io.Serializable;

public class ResultCommString extends ResultComm implements Serializable, NoObfuscateInterface {

    @SerializedName("data")
    public String data;

}
