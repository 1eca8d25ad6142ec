/*
 * Shows the page named by the intent's url extra in a WebView with JavaScript turned on. The page
 * sits under a toolbar styled LIGHT_ROUND, with no toolbar action and the title from the title
 * extra. All setup happens once, in onCreate.
 */
package com.prilavan.ui.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABasePreloginActivity;

/**
 * Shows one web page (deposit, real-account application, account site, reports, research)
 * inside the app. The caller passes the page in the "url" extra and the toolbar text in "title".
 * It needs no trading session, so it can also be opened before login.
 */
public class WebActivity extends ABasePreloginActivity {

    public static final String URL = "url";
    public static final String TITLE = "title";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        final String title = getIntent().getStringExtra(TITLE);
        // A missing title extra becomes an empty string, so initToolbar never gets null.
        initToolbar(title == null ? "" : title, true, ToolbarAction.NONE, null);
        setToolbarStyle(ToolbarStyle.LIGHT_ROUND);

        // This works only after setContentView, which puts web_view into the view hierarchy that
        // findViewById searches.
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        final String url = getIntent().getStringExtra(URL);
        // With no url extra nothing is loaded and the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
