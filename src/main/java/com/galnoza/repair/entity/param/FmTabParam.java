/*
 * Pairs a tab name with an int id; position is not set by the constructor and starts at 0.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FmTabParam implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("position")
    public int position;
    @SerializedName("id")
    public int id;

    public FmTabParam(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
