/*
 * Pairs a name with an int status code; the constructor leaves position at 0 for callers to set.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  状态
 */
public class InsureStatusParam implements Serializable, NoObfuscateInterface {

    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public int status;
    @SerializedName("position")
    public int position;

    public InsureStatusParam(String name, int status) {
        this.name = name;
        this.status = status;
    }
}
