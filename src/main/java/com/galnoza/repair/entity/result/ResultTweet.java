/*
 * Extends ResultComm with data read as one TweetParam object, left null when the data key is
 * missing.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.TweetParam;

import java.io.Serializable;

public class ResultTweet extends ResultComm implements Serializable, NoObfuscateInterface {

    @SerializedName("data")
    public TweetParam data;

}
