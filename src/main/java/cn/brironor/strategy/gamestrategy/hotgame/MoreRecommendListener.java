/*
 * Item-tap listener set on the adapter of the more-recommend page, holding the fragment it was
 * created for.
 */
package cn.brironor.strategy.gamestrategy.hotgame;

import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

/*package*/ class MoreRecommendListener implements BannerClickCallback {

    final MoreRecommendFragment fragment;

    MoreRecommendListener(MoreRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(GameBean bean) {
    }
}
