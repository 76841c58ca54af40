/*
 * Holds one order row for the subordinate listing; every field is a String, so ids and amounts
 * need parsing before use.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  我的下级
 */
public class MySubOrderParam implements Serializable,NoObfuscateInterface {

    @SerializedName("orderId")
    public String orderId;
    @SerializedName("name")
    public String name;
    @SerializedName("place")
    public String place;
    @SerializedName("promoteLvl")
    public String promoteLvl;
    /**
     * Null when the JSON omits commison.
     */
    @SerializedName("commison")
    public String commison;
}
