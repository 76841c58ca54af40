package com.galnoza.repair.module.rescue.activity;

import com.galnoza.repair.entity.param.ShopParam;
import com.galnoza.repair.module.WebActivity;

/**
 * The server's page of the rescue point in the "data" extra.
 */
public class RescueDetailWeb extends WebActivity {

    @Override
    protected void initData() {
        // The rescue page takes a ShopParam, the same type the shop page uses. share stays false.
        ShopParam item = (ShopParam) getIntent().getSerializableExtra("data");
        showItem("rescue", item.name, item.id);
    }
}
