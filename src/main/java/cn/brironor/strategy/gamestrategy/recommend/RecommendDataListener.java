/*
 * Receives banner data for RecommendFragment through the ad callback interface. Only the preload
 * stage is used: it puts the list into the banner adapter. The loaded and failed events do
 * nothing.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import android.content.Context;

import cn.brironor.strategy.ad.AdCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

import java.util.List;

class RecommendDataListener implements AdCallback<List<GameBean>> {

    final RecommendFragment fragment;


    RecommendDataListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onAdsFailed(Context context, String s, List<GameBean> list) {
    }


    @Override
    public void onAdsLoaded(Context context, List<GameBean> list) {
    }


    @Override
    public void onAdsPreload(Context context, List<GameBean> list) {
        // bannerAdapter must already exist here; initView creates it before any banner request is
        // made.
        fragment.bannerAdapter.setItems(list);
    }
}
