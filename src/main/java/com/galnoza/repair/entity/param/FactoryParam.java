/*
 * Holds one listing from JSON with contact details, coordinates, descriptive text, a score,
 * several counts and a distance that the server supplies.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

public class FactoryParam implements Serializable, NoObfuscateInterface {



    @SerializedName("id")
    public int id;
    @SerializedName("contacts_id")
    public int contacts_id;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("tel")
    public String tel;
    @SerializedName("contacts")
    public String contacts;
    /**
     * lng and lat are primitive doubles, so a missing coordinate reads as 0.0, which is a valid
     * point, not null.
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
    /**
     * The delete flag is kept as an int, 0 when absent, rather than a boolean.
     */
    @SerializedName("is_delete")
    public int is_delete;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("ordercount")
    public int ordercount;
    /**
     * The four count_ fields are separate ints, each 0 if absent; ordercount is its own key and is
     * not computed as their sum here.
     */
    @SerializedName("count_jixiu")
    public int count_jixiu;
    @SerializedName("count_youqi")
    public int count_youqi;
    @SerializedName("count_diangong")
    public int count_diangong;
    @SerializedName("count_banjin")
    public int count_banjin;
    @SerializedName("areacode")
    public int areacode;
    /**
     * Read straight from JSON; nothing here computes it from lng and lat.
     */
    @SerializedName("distance")
    public double distance;
    @SerializedName("brand_concept")
    public String brand_concept;


}
