/*
 * Extends ResultComm with data read as a single ShopParam, the element type of the list in
 * ResultShopList.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.ShopParam;

import java.io.Serializable;

public class ResultShop extends ResultComm implements Serializable, NoObfuscateInterface {


    @SerializedName("data")
    public ShopParam data;

}
