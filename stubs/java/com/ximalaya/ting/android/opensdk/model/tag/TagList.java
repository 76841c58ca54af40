package com.ximalaya.ting.android.opensdk.model.tag;

import java.util.List;

/** Stands in for the FM SDK's tag list answer. */
public class TagList {
    private List<Tag> tagList;

    public List<Tag> getTagList() {
        return tagList;
    }
}
