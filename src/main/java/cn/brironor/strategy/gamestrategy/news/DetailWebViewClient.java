/*
 * WebViewClient for the news detail page that keeps followed links inside the same WebView and
 * replaces the page body with a fixed message when a load fails.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

    final NewsDetailFragment newsDetailFragment;

    DetailWebViewClient(NewsDetailFragment newsDetailFragment) {
        this.newsDetailFragment = newsDetailFragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Loads a javascript: URL that overwrites document.body, so a failed load shows text
        // instead of the WebView error page; this depends on JavaScript being enabled, which
        // showNews does.
        view.loadUrl("javascript:document.body.innerHTML=\"" + "抱歉，找不到页面啦!" + "\"");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
