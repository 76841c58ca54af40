package com.ximalaya.ting.android.opensdk.model.tag;

/** Stands in for the FM SDK's track tag. */
public class Tag {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
