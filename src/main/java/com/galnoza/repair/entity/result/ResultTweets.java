/*
 * Response body mapped by Gson that extends ResultComm with a "data" JSON array read into a list
 * of TweetParam entries; the list stays null when the key is absent.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.TweetParam;

import java.io.Serializable;
import java.util.List;

/**
 * 微博
 */
public class ResultTweets extends ResultComm implements Serializable, NoObfuscateInterface {

    @SerializedName("data")
    public List<TweetParam> data;
}
