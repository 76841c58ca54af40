/*
 * Extends ResultComm with data read as one IndexParam object, null when the data key is absent.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.IndexParam;

import java.io.Serializable;

public class ResultIndex extends ResultComm implements Serializable, NoObfuscateInterface {

    @SerializedName("data")
    public IndexParam data;

}
