/*
 * Gson target for a response whose "data" object carries a cooldown number and a validateCode
 * string, held in the nested Inner class.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;

import java.io.Serializable;

/**
 * 验证码
 *
 */
public class ResultValidCode extends ResultComm implements Serializable,NoObfuscateInterface {

    @SerializedName("data")
    public Inner data;

    public class Inner {

        /**
         * Parsed as an int, so a response without this key leaves it at 0.
         */
        @SerializedName("cooldown")
        public int cooldown;
        @SerializedName("validateCode")
        public String validateCode;
    }
}
