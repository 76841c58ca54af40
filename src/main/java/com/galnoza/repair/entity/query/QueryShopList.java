/*
 * Query parameters for a shop list, with the same four keys as QueryRepairList (sort, lng, lat,
 * areacode) plus a type string. Unset string fields stay null.
 */
package com.galnoza.repair.entity.query;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

public class QueryShopList implements Serializable, NoObfuscateInterface {

    @SerializedName("sort")
    public String sort;

    @SerializedName("lng")
    public String lng;

    @SerializedName("lat")
    public String lat;

    @SerializedName("areacode")
    public String areacode;

    @SerializedName("type")
    public String type;

}
