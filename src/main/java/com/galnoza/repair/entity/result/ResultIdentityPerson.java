/*
 * Extends ResultComm with data read as one PersonvoParam, the same type UserParam nests under the
 * key personvo.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.PersonvoParam;

import java.io.Serializable;

public class ResultIdentityPerson extends ResultComm implements Serializable, NoObfuscateInterface {


    @SerializedName("data")
    public PersonvoParam data;

}
