/*
 * Carries one carousel entry read from JSON: a name, a picture, a link and an int tag.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  轮播图参数
 */
public class CarouselParam implements Serializable,NoObfuscateInterface {

    @SerializedName("name")
    public String name;
    @SerializedName("pic")
    public String pic;
    @SerializedName("link")
    public String link;
    @SerializedName("tag")
    public int tag;

    /**
     * String conversion yields the pic value itself, or null when the JSON lacked it.
     */
    @Override
    public String toString() {
        return pic;
    }
}
