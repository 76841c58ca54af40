/*
 * Holds the reply to an update check: a numeric build, a message, a required flag, a url and a
 * version string.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  是否有更新版本
 */
public class UpgradeParam implements Serializable,NoObfuscateInterface {

    @SerializedName("build")
    public double build;
    @SerializedName("message")
    public String message;
    /**
     * Int flag, 0 when the key is missing.
     */
    @SerializedName("required")
    public int required;
    @SerializedName("url")
    public String url;
    @SerializedName("version")
    public String version;
}
