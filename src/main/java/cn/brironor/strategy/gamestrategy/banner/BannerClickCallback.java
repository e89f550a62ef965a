/*
 * Receives the GameBean behind a tapped banner page from BannerClickListener.
 */
package cn.brironor.strategy.gamestrategy.banner;

import cn.brironor.strategy.gamestrategy.entity.GameBean;

public interface BannerClickCallback {

    void onItemClick(GameBean item);

}
