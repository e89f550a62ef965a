/*
 * Shows one news article: it reads the news id from the fragment arguments, requests the article
 * through GameLoader, and renders the title, time and HTML body in a WebView created at render
 * time. bindViews starts the request while the content view is created, and NewsDetailCallback
 * later fills currentNews and calls showNews. Collect and share icons are added to the action bar
 * once, in onViewCreated. The collection is a list of GameBean saved under one
 * SharedPrefPersistence key and reloaded on each check.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brironor.strategy.AppInitializer;
import cn.brironor.strategy.gamestrategy.loader.GameLoader;
import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.qmjl.R;
import org.quatetix.derive.base.SlicedFragment;
import org.quatetix.library.persistence.SharedPrefPersistence;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailFragment extends SlicedFragment {

    /**
     * Read from the "news_id" argument in bindViews and compared with each saved bean's newsId to
     * decide whether this article is collected.
     */
    private Integer newsId;

    private TextView titleView;

    private TextView timeView;

    private LinearLayout contentLayout;

    private WebView webView;

    private WebViewClient webViewClient = new DetailWebViewClient(this);

    private ImageView collectButton;

    private ImageView shareButton;

    /**
     * Holds the last list loaded by isCollected; toggleCollect edits and saves this same instance
     * right after reloading it.
     */
    private List<GameBean> collectedNews;

    /**
     * Set by NewsDetailCallback on success; it stays null until the article loads, and until then
     * toggleCollect does nothing.
     */
    GameBean currentNews;

    private void initActionButtons(Context context) {
        // Guards against adding the icons twice if onViewCreated runs again on the same fragment
        // instance.
        if (collectButton == null) {
            // The starting icon reflects saved state: the filled variant when this news id is
            // already in the collection.
            if (isCollected(context)) {
                collectButton = actionBar.addIconView(1, R.drawable.icon_coll_s);
            } else {
                collectButton = actionBar.addIconView(1, R.drawable.icon_coll);
            }
            collectButton.setScaleType(ImageView.ScaleType.FIT_END);
            collectButton.setOnClickListener(new CollectClickListener(this));
            shareButton = actionBar.addIconView(0, R.drawable.icon_share_pr);
            shareButton.setScaleType(ImageView.ScaleType.FIT_END);
            shareButton.setOnClickListener(new ShareClickListener(this));
        }
    }

    public void shareNews() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares the app's download URL rather than the article, through the system chooser.
        intent.putExtra(Intent.EXTRA_TEXT, AppInitializer.appDownloadUrl);
        startActivity(Intent.createChooser(intent, "分享到..."));
    }

    @Override
    protected String getPageName() {
        return "咨询详情页面";
    }

    public void showNews(Context context, GameBean news) {
        titleView.setText(news.title);
        timeView.setText(news.createTime);
        // With no attached activity there is no context for the WebView, so the title and time are
        // set but the body is skipped.
        if (getActivity() != null) {
            // Created on the application context and added to contentLayout at run time; onDestroy
            // tears it down and empties the layout.
            webView = new WebView(getActivity().getApplicationContext());
            contentLayout.addView(webView);
            // The content arrives HTML-escaped; turn it back into markup
            news.content = news.content.replaceAll("&quot;", "\"");
            news.content = news.content.replaceAll("&lt;", "<");
            news.content = news.content.replaceAll("&gt;", ">");
            // &amp; is decoded last, so the text &amp;lt; becomes the literal &lt; rather than
            // turning into <.
            news.content = news.content.replaceAll("&amp;", "&");
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setBuiltInZoomControls(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setWebViewClient(webViewClient);
            // A null base URL and an inline string load the decoded markup directly as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, news.content, "text/html", "utf-8", null);
        }
    }

    public void bindViews(View view) {
        Bundle args = getArguments();
        // Getting the id requires the arguments Bundle; if the key is missing, getInt returns 0.
        newsId = args.getInt("news_id");
        titleView = (TextView) view.findViewById(R.id.tv_title);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_web_content);
        // Starts the detail request at once, so the views above must already be bound, because the
        // callback writes into them.
        onLoadingPageAttached(view.getContext());
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initActionButtons(v.getContext());
    }

    public boolean isCollected(Context context) {
        boolean collected = false;
        SharedPrefPersistence persistence = new SharedPrefPersistence();
        // Replaces collectedNews with a fresh copy from storage on every call; a null result means
        // nothing has been saved yet.
        collectedNews = persistence.load(context, "cn.brironor.strategy.collect", GameBean.class);
        if (collectedNews != null) {
            for (int i = 0; i < collectedNews.size(); i++) {
                // Compares int values, because newsId fields are Integer objects and == on them
                // would compare identity.
                if (collectedNews.get(i).newsId.intValue() == newsId.intValue()) {
                    collected = true;
                    break;
                }
            }
        }
        return collected;
    }

    public void toggleCollect(Context context) {
        if (currentNews != null) {
            // Reloads the saved list first, so the edit below applies to what is currently stored.
            boolean collected = isCollected(context);
            if (collected) {
                for (int i = 0; i < collectedNews.size(); i++) {
                    if (collectedNews.get(i).newsId.intValue() == newsId.intValue()) {
                        collectedNews.remove(i);
                    }
                }
            } else {
                // With no saved list yet, it starts a new one that holds only this article.
                if (collectedNews == null) {
                    collectedNews = new ArrayList<>();
                    collectedNews.add(currentNews);
                } else {
                    collectedNews.add(currentNews);
                }
            }
            SharedPrefPersistence persistence = new SharedPrefPersistence();
            // The icon changes only when the save succeeds, so after a failed write it still shows
            // the stored state.
            if (persistence.save(context, "cn.brironor.strategy.collect", collectedNews)) {
                if (collected) {
                    collectButton.setImageResource(R.drawable.icon_coll);
                } else {
                    collectButton.setImageResource(R.drawable.icon_coll_s);
                }
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle sis) {
        // Inflates with no parent and binds the views here, which also starts the first load.
        View view = inflater.inflate(R.layout.fragment_newsdetails, null);
        bindViews(view);
        return view;
    }

    @Override
    protected void onLoadingPageAttached(Context context) {
        // Each call shows the loading area and sends a new detail request.
        loadNews(context);
    }

    public void loadNews(Context context) {
        showLoadingPage(R.id.area_loading);
        GameLoader.getInstance().loadNewsDetail(context, newsId, getActivity(),
                new NewsDetailCallback(this, context));
    }

    @Override
    public void onDestroy() {
        // The WebView exists only if showNews ran while an activity was attached, hence the null
        // check.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
            webView.removeAllViews();
            webView = null;
            contentLayout.removeAllViews();
        }
        super.onDestroy();
    }

}
