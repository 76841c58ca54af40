/*
 * Extends the SDK Tag so that its string form is the tag name.
 */
package com.galnoza.repair.entity.param;

import com.ximalaya.ting.android.opensdk.model.tag.Tag;

public class FmTagParam extends Tag {

    @Override
    public String toString() {
        return getTagName();
    }
}
