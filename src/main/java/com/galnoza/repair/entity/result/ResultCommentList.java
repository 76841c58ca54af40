/*
 * Uses the same paged shape as ResultComment: it extends ResultComm and reads data into Inner,
 * which holds totalRow, pageSize, totalPage, page and a CommentParam list.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.CommentParam;

import java.io.Serializable;
import java.util.List;

public class ResultCommentList extends ResultComm implements Serializable, NoObfuscateInterface {


    /**
     * list : []
     * totalRow : 2
     * pageSize : 5
     * totalPage : 1
     * page : 1
     */

    @SerializedName("data")
    public Inner data;

    /**
     * In the sample, 2 rows at pageSize 5 fit in one page, so totalPage is 1; each field matches
     * by its annotation key, so any change must mirror the JSON exactly.
     */
    public class Inner {

        @SerializedName("totalRow")
        public int totalRow;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("totalPage")
        public int totalPage;

        @SerializedName("page")
        public int page;

        @SerializedName("list")
        public List<CommentParam> list;

    }


}
