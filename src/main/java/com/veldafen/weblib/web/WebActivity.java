/*
 * Web screen that loads the "url" extra in a RefitWebView after handing it the session cookie for
 * the app's base URL, with back walking the view's history before closing.
 */
package com.veldafen.weblib.web;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldafen.baselib.network.NetworkConfig;
import com.veldafen.baselib.ui.base.BaseActivity;
import com.veldafen.baselib.ui.mvp.BasePresenter;
import com.veldafen.weblib.R;
import com.veldafen.weblib.web.view.RefitWebView;

/**
 * Shows the page at the "url" extra. A notice ("isNotice") keeps the notice title; any other page
 * shows its own title.
 */
@Route(path = "/web/WebActivity")
public class WebActivity extends BaseActivity {

    private RefitWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Final so the anonymous chrome client below can read it.
        final boolean isNotice = getIntent().getBooleanExtra("isNotice", false);
        if (isNotice) {
            setToolbarTitleRes(R.string.web_notice_title);
        }

        webView = findViewById(R.id.mRefitWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view rather than passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!isNotice && title != null) {
                    setToolbarTitle(title);
                }
            }
        });
        // The cookie is set before loadUrl, so the first request already carries it.
        webView.syncCookies(NetworkConfig.getBaseUrl());
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Back goes through the pages opened in the view before it closes the screen.
     */
    @Override
    protected void handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.handleBack();
        }
    }
}
