/*
 * Holds one insurance repair record from JSON, with a repair number, vehicle and customer
 * identifiers, dates, a status and cost figures; no field is checked or derived.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  保险送修
 */
public class ExtendInsureRepairParam implements Serializable, NoObfuscateInterface {

    @SerializedName("rpNo")
    public String rpNo;
    @SerializedName("carNo")
    public String carNo;
    @SerializedName("rpApplyDate")
    public String rpApplyDate;
    @SerializedName("rpNoticeDate")
    public String rpNoticeDate;
    /**
     * The kilometre reading is kept as a String, not a number.
     */
    @SerializedName("rpKilometersNow")
    public String rpKilometersNow;
    @SerializedName("rpMaintenanceAddress")
    public String rpMaintenanceAddress;
    @SerializedName("rpProject")
    public String rpProject;
    @SerializedName("rpFaultDescription")
    public String rpFaultDescription;
    /**
     * Raw int status, 0 when the key is missing.
     */
    @SerializedName("rpStatus")
    public int rpStatus;
    @SerializedName("rpAdv")
    public String rpAdv;
    @SerializedName("rpGuaranteeNo")
    public String rpGuaranteeNo;
    /**
     * rpCost, rpTimeFee and rpFee are boxed Doubles that stay null when absent, so summing them
     * needs null checks first.
     */
    @SerializedName("rpCost")
    public Double rpCost;
    @SerializedName("rpTimeFee")
    public Double rpTimeFee;
    @SerializedName("rpFee")
    public Double rpFee;
    @SerializedName("rpMaintenanceName")
    public String rpMaintenanceName;
    @SerializedName("carUserName")
    public String carUserName;
    @SerializedName("carUserCode")
    public String carUserCode;



}
