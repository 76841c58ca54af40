/*
 * Parameters for a paged article list query, holding a page number and a category id. Gson writes
 * the page number under the capitalized key CurrentPage, while categoryId keeps its lowercase
 * form.
 */
package com.galnoza.repair.entity.query;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;

public class QueryArticleList implements Serializable, NoObfuscateInterface {

    /**
     * CurrentPage : 1
     * categoryId : 1
     */

    @SerializedName("CurrentPage")
    public int currentPage;

    @SerializedName("categoryId")
    public int categoryId;

}
