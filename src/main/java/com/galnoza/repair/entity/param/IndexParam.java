/*
 * Bundles the home data from one JSON response: the article and carousel lists plus two counts.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;
import java.util.List;

/**
 * Des:  首页数据
 */
public class IndexParam implements Serializable,NoObfuscateInterface {

    /**
     * The lists are null, not empty, when their key is absent.
     */
    @SerializedName("articleList")
    public List<ArticleParam> articleList;
    @SerializedName("picList")
    public List<CarouselParam> picList;
    @SerializedName("mCount")
    public int mCount;
    @SerializedName("fCount")
    public int fCount;

}
