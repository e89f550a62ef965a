/*
 * Ad loader that NewsListCallback creates for news-list feed ads; it keeps that callback as
 * parent.
 */
package cn.brironor.strategy.gamestrategy.loader;

import cn.brironor.strategy.ad.AdLoader;
import cn.brironor.strategy.gamestrategy.entity.GameBean;

class NewsListAdLoader extends AdLoader<GameBean> {
	final NewsListCallback parent;

	NewsListAdLoader(NewsListCallback parent) {
		this.parent = parent;
	}

}
