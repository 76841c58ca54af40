/*
 * Paging parameters for a feed query: count, uid, since_id and max_id, all ints that Gson writes
 * as 0 when left unset.
 */
package com.galnoza.repair.entity.query;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QueryWeibo implements Serializable {

    /**
     * The key is count while the field is counts.
     */
    @SerializedName("count")
    public int counts;

    @SerializedName("uid")
    public int uid;

    @SerializedName("since_id")
    public int since_id;

    @SerializedName("max_id")
    public int max_id;
}
