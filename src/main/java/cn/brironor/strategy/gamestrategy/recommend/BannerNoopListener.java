package cn.brironor.strategy.gamestrategy.recommend;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;

/**
 * Listener that ignores game-row taps in the recommend list.
 */
class BannerNoopListener implements BannerClickCallback {

    final RecommendFragment fragment;


    BannerNoopListener(RecommendFragment banner1) {
        fragment = banner1;
    }


    @Override
    public void onItemClick(GameBean bean) {
    }
}
