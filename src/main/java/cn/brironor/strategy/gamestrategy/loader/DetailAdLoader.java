/*
 * Ad loader that DetailCallback creates to show a detail-page banner; it keeps that callback as
 * parent.
 */
package cn.brironor.strategy.gamestrategy.loader;

import cn.brironor.strategy.ad.AdLoader;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

class DetailAdLoader extends AdLoader<GameBean> {
    final DetailCallback parent;

    DetailAdLoader(DetailCallback parent) {
        this.parent = parent;
    }
}
