/*
 * ORMLite entity for the table "user", in which every column is a String field. The row pairs the
 * account and profile with the car and person verification data. That verification data is
 * flattened into carvo_ and personvo_ columns. Values go in through the setters, and a smaller set
 * is read back through the getters.
 */
package com.galnoza.repair.provider.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The signed-in user's profile as stored on the phone; an empty uid means logged out.
 */
@DatabaseTable(tableName = "user")
public class User {

    /**
     * With id = true this is the primary key, and ORMLite finds, updates and deletes the row by
     * it. It has a setter but no getter here.
     */
    @DatabaseField(id = true)
    private String id;
    /**
     * The server's user id as text. After sign-out the tests read it back as the empty string, and
     * after login as the uid the app holds in EntityConstants.
     */
    @DatabaseField
    private String uid;
    @DatabaseField
    private String accountname;
    /**
     * Has a getter but no setter in this class, and ORMLite fills it by reflection when a row is
     * read.
     */
    @DatabaseField
    private String password;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String nickname;
    @DatabaseField
    private String gender;
    @DatabaseField
    private String province;
    @DatabaseField
    private String city;
    @DatabaseField
    private String driving;
    /**
     * The verification states are stored as text columns, and nothing here turns them into
     * numbers.
     */
    @DatabaseField
    private String is_identify_car;
    @DatabaseField
    private String is_identify_person;
    /**
     * The ids and licence picture URLs of the car and person verification records, kept as plain
     * columns rather than related tables.
     */
    @DatabaseField
    private String carvo_id;
    @DatabaseField
    private String personvo_id;
    @DatabaseField
    private String carvo_license_url;
    @DatabaseField
    private String personvo_license_url;
    /**
     * These car and identity columns have setters but no getters in this class.
     */
    @DatabaseField
    private String cartype;
    @DatabaseField
    private String realname;
    @DatabaseField
    private String carnum;
    @DatabaseField
    private String driving_license;

    /**
     * The getters cover just the columns this class lets callers read.
     */
    public String getUid() { return uid; }
    public String getAccountname() { return accountname; }
    public String getPassword() { return password; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getCity() { return city; }
    public String getIs_identify_car() { return is_identify_car; }

    /**
     * Plain setters with no checks, so null and empty strings are stored as given.
     */
    public void setId(String id) { this.id = id; }
    public void setUid(String uid) { this.uid = uid; }
    public void setAccountname(String accountname) { this.accountname = accountname; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public void setGender(String gender) { this.gender = gender; }
    public void setProvince(String province) { this.province = province; }
    public void setCity(String city) { this.city = city; }
    public void setDriving(String driving) { this.driving = driving; }
    public void setIs_identify_car(String is_identify_car) { this.is_identify_car = is_identify_car; }
    public void setIs_identify_person(String is_identify_person) { this.is_identify_person = is_identify_person; }
    public void setCarvo_id(String carvo_id) { this.carvo_id = carvo_id; }
    public void setPersonvo_id(String personvo_id) { this.personvo_id = personvo_id; }
    public void setCarvo_license_url(String carvo_license_url) { this.carvo_license_url = carvo_license_url; }
    public void setPersonvo_license_url(String personvo_license_url) { this.personvo_license_url = personvo_license_url; }
    public void setCartype(String cartype) { this.cartype = cartype; }
    public void setRealname(String realname) { this.realname = realname; }
    public void setCarnum(String carnum) { this.carnum = carnum; }
    public void setDriving_license(String driving_license) { this.driving_license = driving_license; }
}
