/*
 * Envelope for a paged article list that extends ResultComm and adds a data object holding paging
 * counters and the ArticleParam entries of one page.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.ArticleParam;

import java.io.Serializable;
import java.util.List;

public class ResultArticle extends ResultComm implements Serializable, NoObfuscateInterface {

    /**
     * list : []
     * totalRow : 2
     * pageSize : 20
     * totalPage : 1
     * page : 1
     */

    @SerializedName("data")
    public InnerData data;

    /**
     * One page of results; in the sample, 2 rows at pageSize 20 fit on a single page, so totalPage
     * and page are both 1.
     */
    public class InnerData {

        @SerializedName("totalRow")
        public int totalRow;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("totalPage")
        public int totalPage;

        @SerializedName("page")
        public int page;

        /**
         * An empty JSON array yields an empty list, while a missing list key leaves this null.
         */
        @SerializedName("list")
        public List<ArticleParam> list;

    }

}
