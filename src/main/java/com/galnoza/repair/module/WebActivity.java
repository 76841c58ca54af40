package com.galnoza.repair.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galnoza.repair.R;
import com.galnoza.repair.common.http.HttpConstants;
import com.galnoza.repair.common.view.swipebacklayout.SwipeBackActivity;

/**
 * A web page with a title and, when share is set, a share action. UIHelper.showWeb passes title,
 * url and share in the "data" bundle; the item screens set them from their item instead.
 */
public class WebActivity extends SwipeBackActivity implements View.OnClickListener {

    protected String title;
    protected String url;
    protected boolean share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Subclasses set title, url and share in initData. It must run before the views below read
        // those fields.
        initData();
        ((TextView) findViewById(R.id.textHeadTitle)).setText(title);
        findViewById(R.id.btnBack).setOnClickListener(this);
        View btnShare = findViewById(R.id.btnShare);
        btnShare.setVisibility(share ? View.VISIBLE : View.GONE);
        btnShare.setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.webView);
        // Item pages use JavaScript to call back through the "app" interface that FactoryDetailWeb
        // adds.
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps links opening in this WebView instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    protected void initData() {
        // Without a "data" bundle this throws. Screens that take an item override initData
        // instead.
        Bundle bundle = getIntent().getBundleExtra("data");
        title = bundle.getString("title");
        url = bundle.getString("url");
        share = bundle.getBoolean("share");
    }

    /**
     * The server's page of one item, at the user's position from the "lat" and "lng" extras.
     */
    protected void showItem(String kind, String name, int id) {
        title = name;
        // For example, kind "shop" and id 7 give baseUrl +
        // "kache-http/shop/info/7?lat=...&lng=...". share is left false here.
        url = HttpConstants.baseUrl() + "kache-http/" + kind + "/info/" + id + "?lat="
                + getIntent().getStringExtra("lat") + "&lng=" + getIntent().getStringExtra("lng");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        } else {
            // Any view other than back is the share button. It sends title and url as plain text
            // through the system chooser.
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, title + " " + url);
            startActivity(Intent.createChooser(send, "分享到"));
        }
    }
}
