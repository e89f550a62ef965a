/*
 * Ad loader that ListLoadCallback creates to show a list response's banner; it keeps that callback
 * as parent.
 */
package cn.brironor.strategy.gamestrategy.loader;

import cn.brironor.strategy.ad.AdLoader;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

class ListBannerAdLoader extends AdLoader<GameBean> {

    final ListLoadCallback parent;

    ListBannerAdLoader(ListLoadCallback parent) {
        this.parent = parent;
    }


}
