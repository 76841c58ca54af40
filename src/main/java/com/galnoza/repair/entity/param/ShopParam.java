/*
 * Holds one shop listing from JSON with contact data, coordinates, descriptive text, a score and a
 * distance.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 *
 * Des:  店
 */
public class ShopParam implements Serializable, NoObfuscateInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("tel")
    public String tel;
    @SerializedName("contacts")
    public String contacts;
    /**
     * Primitive doubles, so a missing coordinate reads as 0.0 rather than null.
     */
    @SerializedName("lng")
    public double lng;
    @SerializedName("lat")
    public double lat;
    @SerializedName("logo")
    public String logo;
    @SerializedName("brand")
    public String brand;
    @SerializedName("intro")
    public String intro;
    @SerializedName("serviceArea")
    public String serviceArea;
    @SerializedName("score")
    public int score;
    @SerializedName("thumbnail")
    public String thumbnail;
    /**
     * Boxed Double, null when absent, unlike the primitive coordinates.
     */
    @SerializedName("distance")
    public Double distance;
    @SerializedName("content")
    public String content;
    /**
     * The area code is a String here, while FactoryParam reads the same key as an int.
     */
    @SerializedName("areacode")
    public String areacode;

}
