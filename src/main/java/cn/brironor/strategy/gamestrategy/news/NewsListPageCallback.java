/*
 * Ad callback for one news list request. On preload it fills the adapter the same way
 * NewsListLoadCallback does on success, clearing first when refresh is true; the loaded and failed
 * notifications change nothing.
 */
package cn.brironor.strategy.gamestrategy.news;

import android.content.Context;

import cn.brironor.strategy.ad.AdCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

class NewsListPageCallback implements AdCallback<List<GameBean>> {

    final boolean refresh;

    final NewsListFragment fragment;

    NewsListPageCallback(NewsListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onAdsLoaded(Context context, List<GameBean> result) {

    }

    @Override
    public void onAdsFailed(Context context, String failMessage, List<GameBean> result) {

    }

    @Override
    public void onAdsPreload(Context context, List<GameBean> result) {
        if (refresh) {
            fragment.adapter.clearItems();
        }
        fragment.adapter.addItems(result);
        // Here load-more stays on for 10 or more items or for a null list; for example, 7 items
        // turn it off.
        fragment.setLoadMoreEnabled(result == null || result.size() >= 10);
        fragment.hideLoadingPage();
        fragment.stopListLoading();
    }
}
