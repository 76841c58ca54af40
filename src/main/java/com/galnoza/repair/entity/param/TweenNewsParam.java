/*
 * Holds a post's id, publisher, status, type and total count, all ints parsed from JSON.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  微文信息对象
 */
public class TweenNewsParam implements Serializable,NoObfuscateInterface {

    /**
     微文编号
     */
    @SerializedName("tid")
    public int tid;
    /**
     微文发布者
     */
    @SerializedName("uid")
    public int uid;
    /**
     * Int with no values defined here; a missing key reads as 0.
     */
    @SerializedName("status")
    public int status;
    /**
     * 消息类型
     */
    @SerializedName("type")
    public int type;
    @SerializedName("totalCount")
    public int totalCount;

}
