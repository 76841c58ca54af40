/*
 * Holds one article record as Gson parses it from JSON, with each public field bound to the key
 * named in its SerializedName annotation.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Des:  资讯
 */
public class ArticleParam implements Serializable,NoObfuscateInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("categoryId")
    public int categoryId;
    @SerializedName("coverImg")
    public String coverImg;
    /**
     * Boxed, like del below, so it stays null when the key is absent or null, whereas int fields
     * such as pageView fall back to 0.
     */
    @SerializedName("tarUrl")
    public Boolean tarUrl;
    @SerializedName("sourceUrl")
    public String sourceUrl;
    @SerializedName("del")
    public Boolean del;
    @SerializedName("pageView")
    public int pageView;
    @SerializedName("author")
    public String author;
    @SerializedName("addTime")
    public String addTime;
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("video")
    public int video;
    @SerializedName("videoUrl")
    public String videoUrl;


}
