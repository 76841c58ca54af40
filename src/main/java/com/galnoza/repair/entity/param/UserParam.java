/*
 * Holds a user record as Gson reads it from JSON or writes it to JSON, with each public field
 * bound by @SerializedName to its key in the payload, so a Java field name can differ from its key
 * without changing the wire format. Int fields stay 0 and String or object fields stay null when
 * their key is missing. Nested CarvoParam and PersonvoParam objects are read from the keys carvo
 * and personvo.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

public class UserParam implements Serializable, NoObfuscateInterface {

    @SerializedName("id")
    public int id;

    @SerializedName("username")
    public String username;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("rank")
    public String rank;

    @SerializedName("score")
    public int score;

    @SerializedName("driving")
    public int driving;

    @SerializedName("totalamount")
    public int totalamount;

    @SerializedName("promotersUpOne")
    public String promotersUpOne;

    @SerializedName("promotersUpTwo")
    public String promotersUpTwo;

    @SerializedName("promotersNumOne")
    public int promotersNumOne;

    @SerializedName("promotersNumTwo")
    public int promotersNumTwo;

    @SerializedName("promotersCode")
    public String promotersCode;

    @SerializedName("orderPromoCode")
    public String orderPromoCode;

    /**
     * The wire key is camelCase isIdentifyCar while the field keeps underscores; only the
     * annotation value decides matching, so renaming the field leaves the JSON unchanged, but
     * editing the annotation string stops the value from being read.
     */
    @SerializedName("isIdentifyCar")
    public int is_identify_car;

    @SerializedName("isIdentifyPerson")
    public int is_identify_person;

    @SerializedName("new_password1")
    public String new_password1;

    @SerializedName("new_password2")
    public String new_password2;

    @SerializedName("carvo")
    public CarvoParam carvo;

    @SerializedName("personvo")
    public PersonvoParam personvo;

    /**
     * Read from and written under the key shopId, not factoryId, so any JSON built by hand for
     * this object must use shopId.
     */
    @SerializedName("shopId")
    public int factoryId;

    @SerializedName("sex")
    public int sex;

    @SerializedName("birthday")
    public String birthday;

    @SerializedName("face")
    public String face;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("account")
    public String account;

    @SerializedName("password")
    public String password;

    @SerializedName("lastactivity")
    public String lastactivity;

    @SerializedName("lastLoginTime")
    public String lastLoginTime;

    @SerializedName("topicCount")
    public int topicCount;

}
