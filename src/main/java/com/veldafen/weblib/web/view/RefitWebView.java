package com.veldafen.weblib.web.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.preference.ImageLoader;

/**
 * WebView of the app's pages: pages and images loaded from the app's server carry the signed-in
 * user's session, as the app's own requests do.
 */
public class RefitWebView extends WebView {

    public RefitWebView(Context context) {
        super(context);
    }

    public RefitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands the session token to the server at baseUrl as the cookie "token".
     */
    public void syncCookies(String baseUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String token = ImageLoader.getToken();
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(token)) {
            cookieManager.setCookie(baseUrl, "token=" + token);
            cookieManager.flush();
        }
    }
}
