/*
 * Response handler that GameLoader.loadNewsList attaches to news-list requests. When the response
 * message is non-null, it hands the context, the returned list and the AdCallback to a new
 * NewsListAdLoader to load feed ads.
 */
package cn.brironor.strategy.gamestrategy.loader;

import android.content.Context;

import cn.brironor.strategy.ad.AdCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseHandler;
import org.quatetix.library.http.ResponseData;

class NewsListCallback extends ResponseHandler<List<GameBean>> {
    final GameLoader loader;
    final Context context;
    final AdCallback listener;

    NewsListCallback(GameLoader loader, Context context, AdCallback listener) {
        this.loader = loader;
        this.context = context;
        this.listener = listener;
    }


    /**
     * onPrepare has an empty body and does not call super, so the base handler's prepare step is
     * skipped for news lists.
     */
    @Override
    public void onPrepare(Context context, List<GameBean> data, ResponseData response) throws Exception {

    }

    @Override
    public void onSuccess(List<GameBean> data, ResponseData response) {
        if (response.getMessage() != null) {
            new NewsListAdLoader(this)
                    .loadFeeds(context, response.getMessage(), data, listener);
        }
    }

    /**
     * onFailure also skips super, so this handler does nothing when a news-list request fails.
     */
    @Override
    public void onFailure(List<GameBean> data, ResponseData response, int errno, String error) {

    }

}
