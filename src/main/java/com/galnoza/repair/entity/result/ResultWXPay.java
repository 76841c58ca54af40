/*
 * Gson target for a response whose "data" object carries the fields of a payment request, each
 * read into payParams as a string.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;

import java.io.Serializable;

/**
 * 微信参数
 *
 */
public class ResultWXPay extends ResultComm implements Serializable,NoObfuscateInterface {

    @SerializedName("data")
    public payParams data;

    /**
     * Every value, timestamp included, is kept as a String, and Gson ignores any key in the sample
     * above that has no matching field here.
     */
    public class payParams {

        /**
         * {
         "retcode":0,
         "retmsg":"OK",
         "appid":"<WX_APP_ID>",
         "partnerid":"<PARTNER_ID>",
         "prepayid":"<PREPAY_ID>",
         "noncestr":"<NONCE_STR>",
         "timestamp":"<TIMESTAMP>",
         "package":"Sign=WXPay",
         "sign":"<SIGN>"
         * }
         */

        @SerializedName("retcode")
        public String retcode;
        @SerializedName("appid")
        public String appid;
        @SerializedName("partnerid")
        public String partnerid;
        @SerializedName("prepayid")
        public String prepayid;
        @SerializedName("noncestr")
        public String noncestr;
        @SerializedName("timestamp")
        public String timestamp;
        /**
         * The JSON key "package" is a Java keyword, so the field takes another name and the
         * annotation maps it back.
         */
        @SerializedName("package")
        public String packageExpr;
        @SerializedName("sign")
        public String sign;
    }
}
