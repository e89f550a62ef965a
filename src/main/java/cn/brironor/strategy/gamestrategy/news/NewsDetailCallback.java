/*
 * Handles the response to the detail request made by NewsDetailFragment.loadNews. On success it
 * stores the bean as currentNews, renders it and hides the loading page; on a non-success status
 * it shows the fragment's failure view with the message.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.content.Context;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

import org.quatetix.derive.net.ResponseCallback;
import org.quatetix.library.http.ResponseData;

class NewsDetailCallback extends ResponseCallback<GameBean> {

    final NewsDetailFragment newsDetailFragment;

    final Context context;

    NewsDetailCallback(NewsDetailFragment newsDetailFragment, Context context) {
        this.newsDetailFragment = newsDetailFragment;
        this.context = context;
    }

    @Override
    public void onStatus(GameBean param, int status, String errorMessage) {
        newsDetailFragment.showLoadingFailed(errorMessage);
    }

    @Override
    public void onFailure(GameBean param, int status, String errorMessage) {

    }

    @Override
    public void onSuccess(GameBean result, ResponseData response) {
        // This must be set before any collect tap takes effect, because toggleCollect does nothing
        // while currentNews is null.
        newsDetailFragment.currentNews = result;
        newsDetailFragment.showNews(context, result);
        newsDetailFragment.hideLoadingPage();
    }

}
