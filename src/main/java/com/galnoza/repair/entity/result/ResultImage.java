/*
 * Extends ResultComm and reads the data value into a package-private int named id, which is
 * 1450920493 in the sample.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;

import java.io.Serializable;

public class ResultImage extends ResultComm implements Serializable, NoObfuscateInterface {


    /**
     * data : 1450920493
     */

    @SerializedName("data")
    int id;
}
