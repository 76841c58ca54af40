/*
 * Holds one region from JSON and can build itself from an org.json object by converting it to text
 * and handing that to Gson.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Des:  地区
 */
public class RegionParam implements Serializable {

    @SerializedName("pcode")
    public int pCode;
    @SerializedName("id")
    public int id;
    @SerializedName("code")
    public String code;
    @SerializedName("name")
    public String name;


    /**
     * The Integer id is unboxed on assignment, so passing null throws NullPointerException.
     */
    public RegionParam(String name, Integer id) {
        this.name = name;
        this.id = id;
    }


    @SerializedName("sortLetters")
    public String sortLetters;


    public static RegionParam toRegion(JSONObject regionJson){
        if(regionJson == null){
            return null;
        }
        // A new Gson is made on each call; keys missing from the JSON leave fields at their
        // defaults.
        Gson gson = new Gson();
        RegionParam region = gson.fromJson(regionJson.toString(),RegionParam.class);
        return region;
    }

}
