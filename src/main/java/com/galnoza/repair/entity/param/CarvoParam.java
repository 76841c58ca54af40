/*
 * Holds one vehicle record from JSON; the keys are snake case, like driving_license, and the Java
 * fields keep those same names.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  车辆信息
 */
public class CarvoParam implements Serializable,NoObfuscateInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("cartype")
    public String cartype;
    @SerializedName("carnum")
    public String carnum;
    @SerializedName("driving_license")
    public String driving_license;
    @SerializedName("license_url")
    public String license_url;
    /**
     * Primitive int, so a missing account_id parses as 0 rather than null.
     */
    @SerializedName("account_id")
    public int account_id;

}
