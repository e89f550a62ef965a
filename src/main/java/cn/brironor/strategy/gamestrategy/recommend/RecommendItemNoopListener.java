/*
 * Item listener for recommend rows whose onItemClick ignores the tapped bean, so tapping a row has
 * no effect.
 */
package cn.brironor.strategy.gamestrategy.recommend;

import cn.brironor.strategy.gamestrategy.entity.GameBean;
import cn.brironor.strategy.gamestrategy.banner.BannerClickCallback;

class RecommendItemNoopListener implements BannerClickCallback {

    final RecommendFragment fragment;


    RecommendItemNoopListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(GameBean bean) {
    }
}
