/*
 * Holds one order summary from JSON with ids, a nickname, a status, an amount and a submit time.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  我的订单
 */
public class OrderParam implements Serializable,NoObfuscateInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("status")
    public int status;
    @SerializedName("accountId")
    public int accountId;
    /**
     * The amount is an int, so a fractional JSON value makes Gson fail instead of rounding it.
     */
    @SerializedName("amount")
    public int amount;
    @SerializedName("submitTime")
    public String submitTime;


}
