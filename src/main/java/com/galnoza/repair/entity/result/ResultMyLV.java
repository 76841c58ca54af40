/*
 * Extends ResultComm with a data object holding an int count, a level string and an int rankRule.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;

import java.io.Serializable;

public class ResultMyLV extends ResultComm implements Serializable, NoObfuscateInterface {


    /**
     * data : {"count":0,"level":"二星","rankRule":3}
     */

    @SerializedName("data")
    public Inner data;

    /**
     * The sample gives count 0 and rankRule 3, with level as text; because level is a String, the
     * payload's label is kept exactly as sent.
     */
    public class Inner {

        @SerializedName("count")
        public int count;

        @SerializedName("level")
        public String level;

        @SerializedName("rankRule")
        public int rankRule;

    }

}
