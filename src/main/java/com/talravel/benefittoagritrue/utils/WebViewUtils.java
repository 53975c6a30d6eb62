/*
 * Loads an HTML string into a WebView as UTF-8 text/html, with null base and history URLs.
 */
package com.talravel.benefittoagritrue.utils;

import android.webkit.WebView;

public class WebViewUtils {
    public static void setWebView(WebView webView, String htmlData) {
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }
}
