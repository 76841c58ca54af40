/*
 * Holds one subordinate's summary from JSON: face, name and level as strings plus an int flag.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  我的下级
 */
public class MySubPersonParam implements Serializable,NoObfuscateInterface {

    @SerializedName("face")
    public String face;
    @SerializedName("name")
    public String name;
    @SerializedName("promoteLvl")
    public String promoteLvl;
    /**
     * Int flag, 0 when the key is missing.
     */
    @SerializedName("isIdentifyCar")
    public int isIdentifyCar;

}
