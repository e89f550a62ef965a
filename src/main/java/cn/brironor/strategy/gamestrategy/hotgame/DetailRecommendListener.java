/*
 * Item-tap listener set on the detail page's recommendation adapter, keeping a reference to the
 * fragment that created it.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

/*package*/ class DetailRecommendListener implements BannerClickCallback {

    final GameDetailFragment fragment;

    DetailRecommendListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(GameBean bean) {
    }
}
