/*
 * Ad loader that GameDetailCallback creates for hot-strategy detail banners; it holds that
 * callback as parent.
 */
package cn.brironor.strategy.gamestrategy.loader;

import cn.brironor.strategy.ad.AdLoader;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

class GameDetailAdLoader extends AdLoader<GameBean> {
    final GameDetailCallback parent;

    GameDetailAdLoader(GameDetailCallback parent) {
        this.parent = parent;
    }
}
