package com.galnoza.repair.module.repair.activity;

import com.galnoza.repair.entity.param.FactoryParam;
import com.galnoza.repair.module.WebActivity;

/**
 * The server's page of the repair factory in the "data" extra.
 */
public class FactoryDetailWeb extends WebActivity {

    @Override
    protected void initData() {
        FactoryParam item = (FactoryParam) getIntent().getSerializableExtra("data");
        showItem("repair", item.name, item.id);
    }
}
