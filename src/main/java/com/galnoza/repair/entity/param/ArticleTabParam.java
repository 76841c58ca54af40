/*
 * Pairs a category name with an int id for a tab; position is not set by the constructor and
 * starts at 0 until a caller assigns it.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Des:  文章栏目
 */
public class ArticleTabParam implements Serializable {
    @SerializedName("catName")
    public String catName;
    @SerializedName("catId")
    public int catId;
    @SerializedName("position")
    public int position;

    public ArticleTabParam(String catName, int catId) {
        this.catName = catName;
        this.catId = catId;
    }
}
