/*
 * Fills an about screen from the package manager: the application's icon and label and the version
 * name of its own package. The back button finishes the activity.
 */
package com.galnoza.repair.module.account.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;

/**
 * The app's icon, name and version.
 */
public class AboutActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.textHeadTitle)).setText("关于");
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PackageManager pm = getPackageManager();
        ((ImageView) findViewById(R.id.logo)).setImageDrawable(getApplicationInfo().loadIcon(pm));
        ((TextView) findViewById(R.id.appName)).setText(getApplicationInfo().loadLabel(pm));
        // getPackageInfo declares NameNotFoundException even when asked about the app's own
        // package. If it is thrown, the version text stays as the layout set it.
        try {
            ((TextView) findViewById(R.id.version)).setText("版本 " + pm.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
