/*
 * One entry mapped from JSON by Gson, holding uid, tid and an int relation, a dateline string, the
 * face and faceUrl strings and a nickname.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

public class WbDigParam implements Serializable, NoObfuscateInterface {

    @SerializedName("uid")
    public int uid;

    @SerializedName("tid")
    public int tid;

    @SerializedName("relation")
    public int relation;

    @SerializedName("dateline")
    public String dateline;

    @SerializedName("face")
    public String face;

    @SerializedName("faceUrl")
    public String faceUrl;

    /**
     * Bound to the lowercase key nickname although the field is nickName; the annotation, not the
     * field, must match the payload.
     */
    @SerializedName("nickname")
    public String nickName;

}
