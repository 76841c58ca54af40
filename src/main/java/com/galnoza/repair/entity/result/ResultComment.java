/*
 * Envelope for a paged comment list that extends ResultComm and reads data into an Inner object
 * with paging counters and a list of CommentParam entries.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.CommentParam;

import java.io.Serializable;
import java.util.List;

public class ResultComment extends ResultComm implements Serializable, NoObfuscateInterface {


    /**
     * list : []
     * totalRow : 10
     * pageSize : 5
     * totalPage : 2
     * page : 1
     */

    @SerializedName("data")
    public Inner data;

    /**
     * In the sample, 10 rows at 5 per page give totalPage 2, with page 1 being the first; the
     * shape is the same as ResultCommentList.Inner.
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
