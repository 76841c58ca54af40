/*
 * Holds one person's identity record from JSON; the keys are snake case and the fields keep those
 * same names.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  个人信息
 */
public class PersonvoParam implements Serializable,NoObfuscateInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("account")
    public String account;
    @SerializedName("realname")
    public String realname;
    @SerializedName("license")
    public String license;
    @SerializedName("license_url")
    public String license_url;
    /**
     * Int flag rather than boolean, 0 when the key is missing; the JSON must send a number here.
     */
    @SerializedName("is_identify_person")
    public int is_identify_person;
    @SerializedName("account_id")
    public int account_id;

}
