/*
 * Fills the home banner from the cached list given at preload time, writing to the same adapter
 * that HomeBannerCallback fills from the network reply.
 */
package cn.brironor.strategy.gamestrategy.home;

import android.content.Context;

import cn.brironor.strategy.ad.AdCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

/*package*/ class HomeListCallback implements AdCallback<List<GameBean>> {

    final HomeFragment fragment;

    HomeListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsPreload(Context context, List<GameBean> cachedAds) {
        // HomeFragment.bindViews creates the adapter before loading starts, so the adapter exists
        // when this runs.
        fragment.adapter.setItems(cachedAds);
    }

    @Override
    public void onAdsLoaded(Context context, List<GameBean> ads) {

    }

    @Override
    public void onAdsFailed(Context context, String message, List<GameBean> lastData) {

    }
}
