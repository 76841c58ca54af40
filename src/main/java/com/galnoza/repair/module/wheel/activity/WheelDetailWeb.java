package com.galnoza.repair.module.wheel.activity;

import com.galnoza.repair.entity.param.ShopParam;
import com.galnoza.repair.module.WebActivity;

/**
 * The server's page of the tyre shop in the "data" extra.
 */
public class WheelDetailWeb extends WebActivity {

    @Override
    protected void initData() {
        ShopParam item = (ShopParam) getIntent().getSerializableExtra("data");
        // A missing "data" extra leaves item null, and this line then throws.
        showItem("wheel", item.name, item.id);
    }
}
