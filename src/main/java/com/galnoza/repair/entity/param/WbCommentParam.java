/*
 * One comment entry mapped from JSON by Gson: uid and tid ints, dateline and type as strings,
 * content and nickname, and a nested UserParam read from the key member, left null when that key
 * is absent.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

public class WbCommentParam implements Serializable, NoObfuscateInterface {

    @SerializedName("uid")
    public int uid;

    @SerializedName("tid")
    public int tid;

    @SerializedName("dateline")
    public String dateline;

    @SerializedName("type")
    public String type;

    @SerializedName("content")
    public String content;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("member")
    public UserParam member;


}
