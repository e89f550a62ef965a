/*
 * Fills the banner header of the hot list from the cached list given at preload time, through the
 * same adapter that HotBannerCallback fills from the network reply.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import android.content.Context;

import cn.brironor.strategy.ad.AdCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

/*package*/ class HotListCallback implements AdCallback<List<GameBean>> {

    final HotFragment fragment;

    HotListCallback(HotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsPreload(Context context, List<GameBean> cachedAds) {
        // initView creates headerAdapter before loading starts, so it is set when this runs.
        fragment.headerAdapter.setItems(cachedAds);
    }

    @Override
    public void onAdsLoaded(Context context, List<GameBean> ads) {

    }

    @Override
    public void onAdsFailed(Context context, String message, List<GameBean> lastData) {

    }
}
