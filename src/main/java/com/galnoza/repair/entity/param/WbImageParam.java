/*
 * Image metadata read from JSON by Gson: id, uid and username, filesize, pixel height and width,
 * the photo, description and name strings, and a tid link. Int fields default to 0 when their key
 * is missing.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

public class WbImageParam implements Serializable, NoObfuscateInterface {

    @SerializedName("id")
    public int id;

    @SerializedName("uid")
    public int uid;

    @SerializedName("username")
    public String username;

    @SerializedName("filesize")
    public int filesize;

    @SerializedName("dateline")
    public String dateline;

    @SerializedName("height")
    public int height;

    @SerializedName("width")
    public int width;

    @SerializedName("photo")
    public String photo;

    @SerializedName("description")
    public String description;

    @SerializedName("name")
    public String name;

    @SerializedName("tid")
    public int tid;

    /**
     * The key is camelCase imageUrl while the field is all lowercase imageurl; matching follows
     * the annotation, not the field name.
     */
    @SerializedName("imageUrl")
    public String imageurl;
}
