/*
 * Holds one city entry as Gson reads it, with province, name, a hot flag and two int codes.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  城市
 */
public class CityParam implements Serializable,NoObfuscateInterface {

    @SerializedName("province")
    public String province;
    @SerializedName("name")
    public String name;
    /**
     * Boxed, so an absent is_hot stays null rather than false.
     */
    @SerializedName("is_hot")
    public Boolean is_hot;
    @SerializedName("city_id")
    public int city_id;
    @SerializedName("city_code")
    public int city_code;
}
