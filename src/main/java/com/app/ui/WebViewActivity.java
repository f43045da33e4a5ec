/*
 * Shows one page: onCreate makes a WebView the whole content and loads the URL and title that
 * showWebViewActivity passes under EXTRA_URL and EXTRA_TITLE.
 */
package com.app.ui;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows one web page, its title in the window's title.
 */
public class WebViewActivity extends AAHLBaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
