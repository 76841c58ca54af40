/*
 * Holds one listing from JSON with name and address data, a score, an order count and four
 * per-category counts. It mirrors part of FactoryParam's fields but reads its distance from the
 * key distanace.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  维修厂
 */
public class InsuranceParam implements Serializable,NoObfuscateInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("contacts_id")
    public int contacts_id;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("score")
    public int score;
    @SerializedName("is_delete")
    public int is_delete;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("ordercount")
    public int ordercount;
    @SerializedName("count_jixiu")
    public int count_jixiu;
    @SerializedName("count_youqi")
    public int count_youqi;
    @SerializedName("count_diangong")
    public int count_diangong;
    @SerializedName("count_banjin")
    public int count_banjin;
    /**
     * Boxed Double, so it stays null when the key is missing, unlike the primitive distance in
     * FactoryParam.
     */
    @SerializedName("distanace")
    public Double distanace;




}
