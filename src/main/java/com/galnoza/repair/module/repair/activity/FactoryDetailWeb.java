package com.galnoza.repair.module.repair.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galnoza.repair.R;
import com.galnoza.repair.entity.param.FactoryParam;
import com.galnoza.repair.module.WebActivity;
import com.galnoza.repair.module.main.view.WebViewJavaScriptFunction;
import com.galnoza.repair.module.ui.UIHelper;

/**
 * The server's page of the repair factory in the "data" extra. The page's script calls
 * app.onJsFunctionCalled with "stars" for the star mechanics, "comments" for the comments or
 * "ranking" for the mechanic ranking of the factory's area.
 */
public class FactoryDetailWeb extends WebActivity implements WebViewJavaScriptFunction {

    private FactoryParam item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((WebView) findViewById(R.id.webView)).addJavascriptInterface(this, "app");
    }

    @Override
    protected void initData() {
        // This expects a FactoryParam in "data", not the bundle WebActivity reads. item must be
        // set here for the script callbacks.
        item = (FactoryParam) getIntent().getSerializableExtra("data");
        showItem("repair", item.name, item.id);
    }

    @JavascriptInterface
    @Override
    public void onJsFunctionCalled(final String tag) {
        // JavaScript calls arrive on a WebView thread, not the main thread, so starting screens is
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any other tag is ignored.
                if ("stars".equals(tag)) {
                    UIHelper.showMaintenancerList(FactoryDetailWeb.this, item.id);
                } else if ("comments".equals(tag)) {
                    UIHelper.showComments(FactoryDetailWeb.this, item.id);
                } else if ("ranking".equals(tag)) {
                    UIHelper.showMaintenancerRanking(FactoryDetailWeb.this, item.areacode);
                }
            }
        });
    }
}
