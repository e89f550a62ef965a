/*
 * Keeps forum detail links inside the same WebView. On a load error it replaces the page body with
 * a fixed text through a javascript: URL.
 */
package cn.brironor.strategy.gamestrategy.forum;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ForumWebViewClient extends WebViewClient {

    final ForumDetailFragment owner;

    ForumWebViewClient(ForumDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPageFinished(WebView webview, String url) {
        super.onPageFinished(webview, url);
    }

    @Override
    public void onPageStarted(WebView webview, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        webview.loadUrl("javascript:document.body.innerHTML=\"" + "\u62B1\u6B49\uFF0C\u627E\u4E0D\u5230\u9875\u9762\u5566!" + "\"");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Returning true marks the URL as handled here, so the WebView does not load it a second
        // time.
        webview.loadUrl(url);
        return true;
    }
}
