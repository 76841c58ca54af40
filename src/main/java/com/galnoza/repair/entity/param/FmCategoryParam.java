/*
 * Extends the SDK Category so that its string form is the category name.
 */
package com.galnoza.repair.entity.param;

import com.ximalaya.ting.android.opensdk.model.category.Category;

public class FmCategoryParam extends Category {

    @Override
    public String toString() {
        return getCategoryName();
    }
}
