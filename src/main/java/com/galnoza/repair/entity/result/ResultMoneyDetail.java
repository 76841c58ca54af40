/*
 * Envelope for a paged list of money details that extends ResultComm and reads data into
 * InnerData, which holds paging counters and MoneyDetailParam rows.
 */
package com.galnoza.repair.entity.result;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;
import com.galnoza.repair.entity.ResultComm;
import com.galnoza.repair.entity.param.MoneyDetailParam;

import java.io.Serializable;
import java.util.List;

public class ResultMoneyDetail extends ResultComm implements Serializable, NoObfuscateInterface {


    /**
     * data : {"totalRow":1,"totalPage":1,"pageSize":30,"page":1,"list":[{"info":"aaa","opid":102,"money":200,"docid":"AA12346574",
     * "actionTime":"2015-11-26 15:18","docType":25,"leftMoney":600,"year":2015,"month":"11"}]}
     */

    @SerializedName("data")
    public InnerData data;

    /**
     * In the sample, 1 row at pageSize 30 fits on one page, so totalPage and page are both 1; each
     * sample row carries keys such as money, leftMoney and docType.
     */
    public class InnerData {

        @SerializedName("totalRow")
        public int totalRow;

        @SerializedName("totalPage")
        public int totalPage;

        @SerializedName("pageSize")
        public int pageSize;

        @SerializedName("page")
        public int page;

        @SerializedName("list")
        public List<MoneyDetailParam> list;

    }

}
