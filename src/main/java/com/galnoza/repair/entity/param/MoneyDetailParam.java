/*
 * Holds one balance change entry; time and price are read from the JSON keys updateTime and
 * changeMoney, not from their own names.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  资金详情
 */
public class MoneyDetailParam implements Serializable,NoObfuscateInterface {

    @SerializedName("name")
    public String name;
    @SerializedName("updateTime")
    public String time;
    @SerializedName("changeMoney")
    public double price;
    /**
     * Int code, 0 if absent.
     */
    @SerializedName("changeType")
    public int changeType;

}
