/*
 * Holds one dictionary entry as four strings; the url field is read from the JSON key dcUrl, not
 * url.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  数据字典
 */
public class DictionaryParam implements Serializable,NoObfuscateInterface {
    /**
     * Null when the key is missing, like the other String fields.
     */
    @SerializedName("name")
    public String name;

    /**
     * 编码。
     */
    @SerializedName("code")
    public String code;

    /**
     *  编码值
     */
    @SerializedName("codeVal")
    public String codeVal;
    /**
     *  url
     */
    @SerializedName("dcUrl")
    public String url;


}
