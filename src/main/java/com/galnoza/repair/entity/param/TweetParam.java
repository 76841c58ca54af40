/*
 * Holds one post as Gson parses it, with author and reply-target fields, counters, per-viewer
 * flags and three nested lists for likers, comments and images. Each list is null, not empty, when
 * its key is absent.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;
import java.util.List;

/**
 * Des:  微文
 */
public class TweetParam implements Serializable,NoObfuscateInterface {

    @SerializedName("tid")
    public int tid;
    @SerializedName("uid")
    public int uid;
    @SerializedName("username")
    public String username;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("content")
    public String content;
    @SerializedName("digcounts")
    public int digcounts;
    /**
     * type is a String here, whereas TweenNewsParam reads its type key as an int.
     */
    @SerializedName("type")
    public String type;
    @SerializedName("replys")
    public int replys;
    @SerializedName("face_url")
    public String face_url;
    @SerializedName("forwards")
    public int forwards;
    @SerializedName("is_party_member")
    public int is_party_member;
    @SerializedName("touid")
    public int touid;
    @SerializedName("totid")
    public int totid;
    @SerializedName("tousername")
    public String tousername;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("lastupdate")
    public String lastupdate;

    /**
     * ifdig and ifcollect are int flags, 0 when absent.
     */
    @SerializedName("ifdig")
    public int ifdig;
    @SerializedName("ifcollect")
    public int ifcollect;
    /**
     * Package-private, unlike the other fields, so code outside this package cannot read it
     * directly; Gson still fills it.
     */
    @SerializedName("member")
    UserParam member;

    /**点赞人员*/
    @SerializedName("digList")
    public List<WbDigParam> digList;

    /**评论列表*/
    @SerializedName("commentList")
    public List<WbCommentParam> commentList;
    /**图片列表*/
    @SerializedName("imageList")
    public List<WbImageParam> imageList;



}
