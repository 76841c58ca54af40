/*
 * Response body mapped by Gson: the members inherited from ResultComm, plus a "data" object
 * deserialized into one TweenNewsParam.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.TweenNewsParam;

import java.io.Serializable;

/**
 * 微博
 */
public class ResultTweetNews extends ResultComm implements Serializable {

    @SerializedName("data")
    public TweenNewsParam data;

}
