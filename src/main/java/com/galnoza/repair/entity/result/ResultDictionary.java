/*
 * Extends ResultComm with data read as one DictionaryParam object; a missing or null data key
 * leaves the field null.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.DictionaryParam;

import java.io.Serializable;

public class ResultDictionary extends ResultComm implements Serializable, NoObfuscateInterface {


    @SerializedName("data")
    public DictionaryParam data;


}
