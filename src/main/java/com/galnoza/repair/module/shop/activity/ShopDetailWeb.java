package com.galnoza.repair.module.shop.activity;

import com.galnoza.repair.entity.param.ShopParam;
import com.galnoza.repair.module.WebActivity;

/**
 * The server's page of the shop in the "data" extra.
 */
public class ShopDetailWeb extends WebActivity {

    @Override
    protected void initData() {
        // share is never set here, so the share button stays hidden.
        ShopParam item = (ShopParam) getIntent().getSerializableExtra("data");
        showItem("shop", item.name, item.id);
    }
}
