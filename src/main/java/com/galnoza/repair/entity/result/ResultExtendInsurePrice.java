/*
 * Extends ResultComm with a data object of yearly prices and car attributes, plus a code field
 * declared here and read as a String.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;

import java.io.Serializable;

public class ResultExtendInsurePrice extends ResultComm implements Serializable, NoObfuscateInterface {

    /**
     * data : {"twoYear":"260","chosen":0,"oneYear":"230","carType":3,"carYear":1}
     * code : 60001
     */

    @SerializedName("data")
    public Inner data;

    /**
     * The sample value 60001 is a JSON number, and Gson reads it into this String field as the
     * text 60001.
     */
    @SerializedName("code")
    public String code;

    /**
     * In the sample, oneYear 230 and twoYear 260 arrive as strings, while chosen, carType and
     * carYear are ints; this class is Serializable like its outer class.
     */
    public class Inner implements Serializable {

        @SerializedName("twoYear")
        public String twoYear;

        @SerializedName("chosen")
        public int chosen;

        @SerializedName("oneYear")
        public String oneYear;

        @SerializedName("carType")
        public int carType;

        @SerializedName("carYear")
        public int carYear;

    }

}
