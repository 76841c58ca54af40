/*
 * Gson target extending ResultComm with one "data" object deserialized into WbCommentParam; the
 * field is null when the response has no such key.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.WbCommentParam;

import java.io.Serializable;

/**
 * 微博评论
 *
 */
public class ResultWbComment extends ResultComm implements Serializable,NoObfuscateInterface {

    @SerializedName("data")
    public WbCommentParam data;
}
