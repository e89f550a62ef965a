/*
 * Response handler that GameLoader.loadBanners attaches to the home banner request. A non-empty
 * response message drives two ad loaders with the same message. A ListFeedAdLoader gets the
 * context, the returned list and the AdCallback, and a ListBannerAdLoader shows a banner in the
 * stored Activity.
 */
package cn.brironor.strategy.gamestrategy.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.brironor.strategy.ad.AdCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

import org.quatetix.derive.net.ResponseHandler;
import org.quatetix.library.http.ResponseData;

class ListLoadCallback extends ResponseHandler<List<GameBean>>  {
    final GameLoader loader;
    final Context context;
    final AdCallback listener;
    final Activity activity;

    ListLoadCallback(GameLoader loader, Context context, AdCallback listener, Activity activity) {
        this.loader = loader;
        this.context = context;
        this.listener = listener;
        this.activity = activity;
    }


    @Override
    public void onPrepare(Context context, List<GameBean> data, ResponseData response) throws Exception {
        super.onPrepare(context, data, response);
    }

    @Override
    public void onSuccess(List<GameBean> data, ResponseData response) {
        // TextUtils.isEmpty treats a null message and an empty one alike, so neither starts any ad
        // loading. In that case this handler never passes the AdCallback on.
        if (!TextUtils.isEmpty(response.getMessage())) {
            new ListFeedAdLoader(this)
                    .loadFeeds(context, response.getMessage(), data, listener);
            new ListBannerAdLoader(this)
                    .showBanner(activity,response.getMessage());
        }
    }

    @Override
    public void onFailure(List<GameBean> data, ResponseData response, int errno, String error) {
        super.onFailure(data, response, errno, error);
    }
}
