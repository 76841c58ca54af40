/*
 * Gson-mapped response envelope holding the server's status code and message.
 */
package com.galnoza.repair.entity;

import com.google.gson.annotations.SerializedName;

public class ResultComm {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public String msg;

}
