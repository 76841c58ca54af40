/*
 * Holds one comment from JSON along with its author details. Replies nest through childReply,
 * whose entries are CommentParam objects, so Gson parses a reply tree of any depth in one pass.
 */
package com.galnoza.repair.entity.param;

import com.google.gson.annotations.SerializedName;
import com.galnoza.repair.entity.NoObfuscateInterface;

import java.io.Serializable;
import java.util.List;

/**
 * Des:  文章及微文评论
 */
public class CommentParam implements Serializable,NoObfuscateInterface {

    @SerializedName("id")
    public int id;
    @SerializedName("account")
    public String account;
    @SerializedName("actid")
    public int actid;
    @SerializedName("addtime")
    public String addtime;
    @SerializedName("content")
    public String content;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("digs")
    public int digs;
    @SerializedName("face")
    public String face;
    @SerializedName("username")
    public String username;
    @SerializedName("ip")
    public String ip;
    /**
     * The Java name nickName differs from the JSON key nickname; renaming the field is harmless,
     * but changing the annotation breaks parsing.
     */
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("touid")
    public int touid;
    @SerializedName("aid")
    public int aid;
    @SerializedName("parentid")
    public int parentid;
    @SerializedName("childReply")
    public List<CommentParam> childReply;//子回复列表

    @SerializedName("owner")
    public UserParam owner;

}
