/*
 * Extends ResultComm and reads data as the single CommentParam the payload carries, left null when
 * data is absent.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.CommentParam;

import java.io.Serializable;

public class ResultDoComment extends ResultComm implements Serializable, NoObfuscateInterface {


    @SerializedName("data")
    public CommentParam data;

}
