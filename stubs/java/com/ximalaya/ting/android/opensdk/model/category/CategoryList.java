package com.ximalaya.ting.android.opensdk.model.category;

import java.util.List;

/** Stands in for the FM SDK's category list answer. */
public class CategoryList {
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
