/*
 * Extends ResultComm and reads the data array into a list of MySubPersonParam stored in a field
 * named list, not data.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.MySubPersonParam;

import java.io.Serializable;
import java.util.List;

public class ResultSubPersonList extends ResultComm implements Serializable, NoObfuscateInterface {


    @SerializedName("data")
    public List<MySubPersonParam> list;

}
