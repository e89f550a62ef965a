/*
 * Ad loader that ListLoadCallback creates to load feed ads for a list response; it keeps that
 * callback as parent.
 */
package cn.brironor.strategy.gamestrategy.loader;

import cn.brironor.strategy.ad.AdLoader;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

class ListFeedAdLoader extends AdLoader<GameBean>{

    final ListLoadCallback parent;

    ListFeedAdLoader(ListLoadCallback parent) {
        this.parent = parent;
    }
}
