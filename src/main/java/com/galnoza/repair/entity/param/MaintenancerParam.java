/*
 * Holds one person's profile from JSON with contact data, skills and evaluation counts.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  维修师傅
 */
public class MaintenancerParam implements Serializable,NoObfuscateInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("face")
    public String face;
    @SerializedName("name")
    public String name;
    @SerializedName("intro")
    public String intro;
    /**
     * The good, normal and bad counts are separate ints, while ratePraise arrives from the server
     * as its own double and is not computed from them here.
     */
    @SerializedName("evaluateGood")
    public int evaluateGood;
    @SerializedName("evaluateNormal")
    public int evaluateNormal;
    @SerializedName("evaluateBad")
    public int evaluateBad;
    @SerializedName("ratePraise")
    public double ratePraise;
    @SerializedName("account")
    public String account;
    @SerializedName("phone")
    public String phone;
    @SerializedName("skill")
    public String skill;
}
