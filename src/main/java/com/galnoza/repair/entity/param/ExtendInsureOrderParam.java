/*
 * Holds one insurance order as Gson parses it from JSON, packing order numbers, status codes,
 * vehicle details, customer contacts, many descriptive strings and money amounts into one flat
 * object. Nothing is validated or computed here, so each field takes whatever the server sent
 * under its SerializedName key.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  保险
 */
public class ExtendInsureOrderParam implements Serializable, NoObfuscateInterface {

    /**
     * Primitive int, so a missing id parses as 0, and code cannot tell that apart from a real id
     * of 0.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("grNo")
    public String grNo;
    @SerializedName("grType")
    public String grType;
    @SerializedName("grProductType")
    public int grProductType;
    @SerializedName("carNo")
    public String carNo;
    /**
     * Dates such as this one and the grAvali range stay plain Strings; no parsing or format check
     * happens here, so comparing them needs a conversion first.
     */
    @SerializedName("carBuyDate")
    public String carBuyDate;
    @SerializedName("grInsurerName")
    public String grInsurerName;
    @SerializedName("grGuestName")
    public String grGuestName;
    @SerializedName("carUserName")
    public String carUserName;
    @SerializedName("grAvaliStart")
    public String grAvaliStart;
    @SerializedName("grAvaliEnd")
    public String grAvaliEnd;
    @SerializedName("carUseType")
    public int carUseType;
    @SerializedName("carType")
    public String carType;
    @SerializedName("grCarAge")
    public String grCarAge;
    @SerializedName("carEngine")
    public String carEngine;
    @SerializedName("carIdentity")
    public String carIdentity;
    /**
     * Primitive doubles, so grMoneySum and grMoneyAvail read as 0.0 when absent, whereas grPremium
     * below is boxed and stays null.
     */
    @SerializedName("grMoneySum")
    public double grMoneySum;
    @SerializedName("grMoneyAvail")
    public double grMoneyAvail;
    @SerializedName("carKilometres")
    public String carKilometres;
    @SerializedName("grContactWaiter")
    public String grContactWaiter;
    @SerializedName("grGuestTel")
    public String grGuestTel;
    @SerializedName("grMaintenanceName")
    public String grMaintenanceName;
    /**
     * Raw int codes, as with grStatus below; no names or ranges for the values are defined here,
     * and a missing key gives 0.
     */
    @SerializedName("grAuditingStatus")
    public int grAuditingStatus;
    @SerializedName("grAuditingAdv")
    public String grAuditingAdv;
    @SerializedName("grStatus")
    public int grStatus;
    @SerializedName("carVehicleName")
    public String carVehicleName;
    @SerializedName("grMaintenanceAddress")
    public String grMaintenanceAddress;
    @SerializedName("carBrand")
    public String carBrand;
    @SerializedName("carDrivingLicense")
    public String carDrivingLicense;
    @SerializedName("carUserCode")
    public String carUserCode;
    /**
     * Boxed Double, null when the key is absent, so unboxing it directly throws
     * NullPointerException.
     */
    @SerializedName("grPremium")
    public Double grPremium;
    @SerializedName("carBusinessLicensePositive")
    public String carBusinessLicensePositive;
    @SerializedName("carBusinessLicenseOpposite")
    public String carBusinessLicenseOpposite;
    @SerializedName("carUserIdentityPositive")
    public String carUserIdentityPositive;
    @SerializedName("carUserIdentityOpposite")
    public String carUserIdentityOpposite;
    @SerializedName("carVehicleRegistrationPostive")
    public String carVehicleRegistrationPostive;
    @SerializedName("carVehicleRegistrationOpposite")
    public String carVehicleRegistrationOpposite;
    @SerializedName("carVehicleReport")
    public String carVehicleReport;
    @SerializedName("grRemark")
    public String grRemark;
    @SerializedName("grPromotersReward")
    public String grPromotersReward;




}
